/*
 * Pairs one wire encoding with per-type size, encode and decode steps. encodeWithTag writes the
 * tag, then, for length-delimited values only, the size from encodedSize, then the value.
 * encodedSizeWithTag counts those same pieces, so the two must agree. STRING and LONG are shared
 * instances, and asRepeated wraps an adapter for repeated fields.
 */
package app.model;

import app.proto.ProtoWriter;

import java.nio.charset.StandardCharsets;

/**
 * Encodes and decodes one proto type. The field encoding is 1 VARINT, 2 FIXED64,
 * 3 LENGTH_DELIMITED or 4 FIXED32.
 */
public abstract class MessageAdapter {
  public static final MessageAdapter STRING = new MessageAdapter(3, String.class) {
    @Override
    public int encodedSize(Object value) {
      // Counts UTF-8 bytes rather than chars, so non-ASCII text gets the same length prefix as the
      // bytes encode writes.
      return ((String) value).getBytes(StandardCharsets.UTF_8).length;
    }

    @Override
    public void encode(ProtoWriter writer, Object value) {
      writer.sink.write(new ByteString(((String) value).getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public Object decode(ProtoReader reader) {
      return reader.source.readUtf8(reader.readLength());
    }
  };

  /** int64: a plain varint, negative values take ten bytes. */
  public static final MessageAdapter LONG = new MessageAdapter(1, Long.class) {
    @Override
    public int encodedSize(Object value) {
      return ProtoWriter.varintSize((Long) value);
    }

    @Override
    public void encode(ProtoWriter writer, Object value) {
      writer.writeVarint((Long) value);
    }

    @Override
    public Object decode(ProtoReader reader) {
      return reader.readLong();
    }
  };

  public final int fieldEncoding;

  public MessageAdapter(int fieldEncoding, Class<?> javaType) {
    this.fieldEncoding = fieldEncoding;
  }

  public abstract int encodedSize(Object value);

  public int encodedSizeWithTag(int tag, Object value) {
    final int size = encodedSize(value);
    // For example, tag 1 with the string "ab" gives a one-byte key (1 << 3 = 8), a one-byte length
    // of 2 and 2 body bytes, 4 in all.
    return ProtoWriter.varintSize(tag << 3) + (fieldEncoding == 3 ? ProtoWriter.varintSize(size) : 0) + size;
  }

  public abstract void encode(ProtoWriter writer, Object value);

  public void encodeWithTag(ProtoWriter writer, int tag, Object value) {
    writer.writeTag(tag, fieldEncoding);
    if (fieldEncoding == 3) {
      writer.writeVarint(encodedSize(value));
    }
    encode(writer, value);
  }

  public abstract Object decode(ProtoReader reader);

  public MessageAdapter asRepeated() {
    return new RepeatedAdapter(this, fieldEncoding);
  }
}
