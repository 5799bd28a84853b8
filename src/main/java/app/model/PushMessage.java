/*
 * A protobuf-style message with a required id (tag 1), a required received time (tag 2) and an
 * optional clicked time (tag 3). Tags it does not know are kept as unknownFields so they survive a
 * round trip. The nested adapter computes the encoded size, encodes and decodes using the same tag
 * numbers. Decoding rejects a message that lacks id or received.
 */
package app.model;

import app.proto.ProtoWriter;

public final class PushMessage extends BaseMessage<PushMessage, Object> {

  public final String id;
  public final Long received;
  public final Long clicked;

  public PushMessage(String id, Long received, Long clicked, ByteString unknownFields) {
    super(unknownFields);
    this.id = id;
    this.received = received;
    this.clicked = clicked;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PushMessage)) return false;
    PushMessage o = (PushMessage) other;
    // id and received are required, so they are compared directly. clicked may be null and is
    // compared null-safely.
    return unknownFields().equals(o.unknownFields())
        && id.equals(o.id)
        && received.equals(o.received)
        && ProtoFieldUtil.equal(clicked, o.clicked);
  }

  @Override
  public int hashCode() {
    // The hash is cached in cachedHashCode, and 0 means not yet computed. A message whose hash
    // really is 0 is therefore recomputed on each call.
    int result = cachedHashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + id.hashCode();
      result = result * 37 + received.hashCode();
      result = result * 37 + (clicked != null ? clicked.hashCode() : 0);
      cachedHashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each part starts with ", ", and the first two characters are then replaced by "Push{". For
    // example, id a and received 5 give Push{id=a, received=5}.
    builder.append(", id=").append(id);
    builder.append(", received=").append(received);
    if (clicked != null) builder.append(", clicked=").append(clicked);
    return builder.replace(0, 2, "Push{").append('}').toString();
  }

  public static final PushMessageAdapter ADAPTER = new PushMessageAdapter();

  public static final class PushMessageAdapter extends MessageAdapter {
    public PushMessageAdapter() {
      super(3, PushMessage.class);
    }

    @Override
    public final int encodedSize(Object object) {
      PushMessage value = (PushMessage) object;
      int size = 0;
      // The size adds up the tagged known fields. clicked counts only when present, and unknown
      // fields add their raw byte count.
      size += MessageAdapter.STRING.encodedSizeWithTag(1, value.id);
      size += MessageAdapter.LONG.encodedSizeWithTag(2, value.received);
      size += value.clicked != null ?
          MessageAdapter.LONG.encodedSizeWithTag(3, value.clicked) :
          0;
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public final void encode(ProtoWriter writer, Object object) {
      PushMessage value = (PushMessage) object;
      MessageAdapter.STRING.encodeWithTag(writer, 1,
          value.id);
      MessageAdapter.LONG.encodeWithTag(writer, 2,
          value.received);
      if (value.clicked != null) {
        MessageAdapter.LONG.encodeWithTag(writer, 3,
            value.clicked);
      }
      // Unknown fields are written last, as raw bytes, after the known tags.
      writer.sink.write(value.unknownFields());
    }

    @Override
    public final Object decode(ProtoReader reader) {
      String id = null;
      Long received = null;
      Long clicked = null;
      Buffer buffer = null;
      ProtoWriter writer = null;
      // The value from beginMessage must be passed to endMessage once the tag loop ends.
      long stamp = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1:
            // Tag 1 is length-delimited: a length is read first, then that many UTF-8 bytes.
            long length = reader.readLength();
            id = reader.source.readUtf8(length);
            break;
          case 2:
            received = reader.readLong();
            break;
          case 3:
            clicked = reader.readLong();
            break;
          // An unknown tag is decoded with the raw adapter for its wire encoding and written again
          // into a buffer created on first use. This keeps its bytes for the unknownFields of the
          // result.
          default:
            int fieldEncoding = reader.nextFieldEncoding;
            Object value = FieldEncoding.rawAdapter(fieldEncoding).decode(reader);
            if (writer == null) {
              buffer = new Buffer();
              writer = new ProtoWriter(buffer);
            }
            FieldEncoding.rawAdapter(fieldEncoding).encodeWithTag(writer, tag, value);
        }
      }
      reader.endMessage(stamp);
      // If id or received is missing, the missing names are reported and then throw null ends
      // decoding.
      if (id == null || received == null) {
        ProtoFieldUtil.missingRequiredFields(id, "id",
            received, "received");
        throw null;
      }
      return new PushMessage(
          id,
          received,
          clicked,
          buffer != null ? new ByteString(buffer.clone().readByteArray()) : ByteString.EMPTY);
    }
  }
}
