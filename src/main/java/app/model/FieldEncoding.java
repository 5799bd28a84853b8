/*
 * Maps a field encoding code to an adapter that reads and writes a field's raw value. Code 1 uses
 * MessageAdapter.LONG, 2 reads and writes eight fixed bytes, 3 handles bytes with a length, and 4
 * handles four fixed bytes. rawAdapter rejects any other code.
 */
package app.model;

import app.proto.ProtoWriter;

/**
 * The adapters that keep a field of unknown meaning as its raw value, by the field's encoding.
 */
public final class FieldEncoding {
  private static final MessageAdapter FIXED64 = new MessageAdapter(2, Long.class) {
    @Override
    public int encodedSize(Object value) {
      return 8;
    }

    @Override
    public void encode(ProtoWriter writer, Object value) {
      writer.writeFixed((Long) value, 8);
    }

    @Override
    public Object decode(ProtoReader reader) {
      return reader.readFixed64();
    }
  };

  private static final MessageAdapter BYTES = new MessageAdapter(3, ByteString.class) {
    @Override
    public int encodedSize(Object value) {
      return ((ByteString) value).size();
    }

    @Override
    public void encode(ProtoWriter writer, Object value) {
      // Writes just the bytes. The length that decode reads before them is not written here, and
      // encodedSize counts only the bytes.
      writer.sink.write((ByteString) value);
    }

    @Override
    public Object decode(ProtoReader reader) {
      return reader.source.readByteString(reader.readLength());
    }
  };

  private static final MessageAdapter FIXED32 = new MessageAdapter(4, Integer.class) {
    @Override
    public int encodedSize(Object value) {
      return 4;
    }

    @Override
    public void encode(ProtoWriter writer, Object value) {
      writer.writeFixed((Integer) value, 4);
    }

    @Override
    public Object decode(ProtoReader reader) {
      return reader.readFixed32();
    }
  };

  private FieldEncoding() {
  }

  public static MessageAdapter rawAdapter(int fieldEncoding) {
    switch (fieldEncoding) {
      case 1:
        return MessageAdapter.LONG;
      case 2:
        return FIXED64;
      case 3:
        return BYTES;
      case 4:
        return FIXED32;
      default:
        // Any code outside 1 to 4, such as 0 or 5, ends here with IllegalArgumentException.
        throw new IllegalArgumentException("fieldEncoding: " + fieldEncoding);
    }
  }
}
