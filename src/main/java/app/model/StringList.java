/*
 * Holds a protobuf-style message with one repeated string field plus the raw bytes of any fields
 * it does not recognize. The nested adapter sizes, encodes and decodes it: strings go under field
 * 1, and unknown bytes are copied through unchanged, so decoding and then encoding preserves them.
 */
package app.model;

import app.proto.ProtoWriter;

import java.util.List;

public final class StringList extends BaseMessage<StringList, Object> {
  public final List<String> strings;

  static {
    new StringListAdapter();
  }

  public StringList() {
    super(null);
    throw null;
  }

  public StringList(final ProtoList strings, final ByteString unknownFields) {
    super(unknownFields);
    this.strings = JsonUtil.immutableCopyOf("elements", strings);
  }

  @Override
  public final boolean equals(final Object other) {
    return other == this || (other instanceof StringList) && unknownFields().equals(((StringList) other).unknownFields()) && strings.equals(((StringList) other).strings);
  }

  @Override
  public final int hashCode() {
    // A hash of 0 counts as not yet computed and is recomputed on each call; otherwise the result
    // is the unknown-fields hash times 37 plus the list hash.
    return cachedHashCode != 0 ? cachedHashCode : (cachedHashCode = unknownFields().hashCode() * 37 + strings.hashCode());
  }

  @Override
  public final String toString() {
    final StringBuilder result = new StringBuilder();
    if (!strings.isEmpty()) {
      result.append(", elements=").append(strings);
    }
    // The leading ", " is swapped for the class prefix, so ["a"] gives StringList{elements=[a]}
    // and an empty list gives StringList{}.
    return result.replace(0, 2, "StringList{").append('}').toString();
  }

  public static final class StringListAdapter extends MessageAdapter {
    public StringListAdapter() {
      super(3, StringList.class);
    }

    @Override
    public final int encodedSize(Object message) {
      final int size = MessageAdapter.STRING.asRepeated().encodedSizeWithTag(1, ((StringList) message).strings);
      // The size is the tagged string entries plus the byte count of the preserved unknown fields.
      return ((StringList) message).unknownFields().size() + size;
    }

    @Override
    public final Object decode(ProtoReader reader) {
      final ProtoList elements = JsonUtil.newMutableList();
      long token = reader.beginMessage();
      Buffer unknownBuffer = null;
      ProtoWriter unknownWriter = null;
      while (true) {
        final int tag = reader.nextTag();
        switch (tag) {
          case 1: {
            final long length = reader.readLength();
            // Tag 1 is length-delimited, so its length is read before that many UTF-8 bytes.
            elements.add(reader.source.readUtf8(length));
            break;
          }
          case -1: {
            reader.endMessage(token);
            // A tag of -1 ends the message; the buffer is cloned before reading, which leaves the
            // original buffer intact.
            return new StringList(elements, unknownBuffer == null ? ByteString.EMPTY : new ByteString(unknownBuffer.clone().readByteArray()));
          }
          default: {
            // unknown fields are kept so they survive re-encoding
            final Object value = FieldEncoding.rawAdapter(reader.nextFieldEncoding).decode(reader);
            // The buffer and writer are created only on the first unknown field.
            if (unknownWriter == null) {
              unknownBuffer = new Buffer();
              unknownWriter = new ProtoWriter(unknownBuffer);
            }
            FieldEncoding.rawAdapter(reader.nextFieldEncoding).encodeWithTag(unknownWriter, tag, value);
            break;
          }
        }
      }
    }

    @Override
    public final void encode(ProtoWriter writer, Object message) {
      MessageAdapter.STRING.asRepeated().encodeWithTag(writer, 1, ((StringList) message).strings);
      // Unknown fields are written after the strings, in their original encoded form.
      writer.sink.write(((StringList) message).unknownFields());
    }
  }
}
