/*
 * An immutable message holding a list of push messages plus the raw bytes of any fields it does
 * not recognise, with a nested adapter that converts it to and from protocol-buffer wire form.
 * Decoding reads tag 1 entries as pushes and re-encodes every other field into a side buffer,
 * which becomes the unknown fields. Encoding writes the pushes under tag 1 and then appends those
 * bytes unchanged, so unrecognised data survives a round trip. Equality and the cached hash cover
 * both the list and the unknown bytes.
 */
package app.model;

import app.proto.ProtoWriter;

import java.io.IOException;
import java.util.List;

public final class PushList extends BaseMessage<PushList, Object> {

  public final List<PushMessage> pushes;

  static {
    // Building an adapter here runs its constructor when the class is initialised; the instance
    // itself is not kept.
    new PushListAdapter();
  }

  public PushList(ProtoList pushes, ByteString unknownFields) {
    super(unknownFields);
    this.pushes = JsonUtil.immutableCopyOf("pushes", pushes);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    } else if (!(other instanceof PushList)) {
      return false;
    } else {
      PushList that = (PushList) other;
      return !this.unknownFields().equals(that.unknownFields()) ? false : this.pushes.equals(that.pushes);
    }
  }

  @Override
  public int hashCode() {
    // A stored 0 means the hash has not been computed yet, so a message whose real hash is 0
    // recomputes it on every call.
    int result = this.cachedHashCode;
    if (result == 0) {
      result = this.unknownFields().hashCode() * 37 + this.pushes.hashCode();
      this.cachedHashCode = result;
    }

    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    List<PushMessage> pushes = this.pushes;
    if (!pushes.isEmpty()) {
      builder.append(", pushes=");
      builder.append(pushes);
    }

    // Each part is prefixed with ", ", so replacing the first two characters with the class name
    // gives "PushList{pushes=[...]}". With an empty list the builder is empty, and replace only
    // inserts, giving "PushList{}".
    return builder.replace(0, 2, "PushList{").append('}').toString();
  }

  public static final class PushListAdapter extends MessageAdapter {

    public PushListAdapter() {
      super(3, PushList.class);
    }

    @Override
    public int encodedSize(Object value) {
      PushList pushList = (PushList) value;
      // The total is the size of the repeated field under tag 1 plus the raw unknown byte count,
      // which matches what encode writes.
      return PushMessage.ADAPTER.asRepeated().encodedSizeWithTag(1, pushList.pushes) + pushList.unknownFields().size();
    }

    @Override
    public Object decode(ProtoReader reader) {
      ProtoList pushes = JsonUtil.newMutableList();
      long token = reader.beginMessage();

      Buffer unknownBuffer = null;
      ProtoWriter unknownWriter = null;
      while (true) {
        int tag = reader.nextTag();
        // A tag of -1 marks the end of this message.
        if (tag == -1) {
          break;
        }

        if (tag != 1) {
          // keep fields this message does not know as unknown fields
          int encoding = reader.nextFieldEncoding;
          Object value = FieldEncoding.rawAdapter(encoding).decode(reader);
          if (unknownWriter == null) {
            unknownBuffer = new Buffer();
            unknownWriter = new ProtoWriter(unknownBuffer);
          }

          try {
            FieldEncoding.rawAdapter(encoding).encodeWithTag(unknownWriter, tag, value);
          } catch (Exception e) {
            // the adapter may throw IOException without declaring it
            if (e instanceof IOException) {
              throw new AssertionError();
            }
            throw e;
          }
          continue;
        }

        pushes.add(PushMessage.ADAPTER.decode(reader));
      }
      reader.endMessage(token);

      ByteString unknownFields;
      if (unknownBuffer != null) {
        unknownFields = new ByteString(unknownBuffer.clone().readByteArray());
      } else {
        unknownFields = ByteString.EMPTY;
      }

      return new PushList(pushes, unknownFields);
    }

    @Override
    public void encode(ProtoWriter writer, Object value) {
      PushList pushList = (PushList) value;
      PushMessage.ADAPTER.asRepeated().encodeWithTag(writer, 1, pushList.pushes);
      writer.sink.write(pushList.unknownFields());
    }
  }
}
