package app.proto;

import app.model.BufferedSink;

/**
 * Writes protobuf tags and values; field encodings 1 to 4 go on the wire as types 0, 1, 2 and 5.
 */
public final class ProtoWriter {
  public final BufferedSink sink;

  public ProtoWriter(BufferedSink sink) {
    this.sink = sink;
  }

  public static int varintSize(long value) {
    int size = 1;
    while ((value >>>= 7) != 0) {
      size++;
    }
    return size;
  }

  public void writeTag(int fieldNumber, int fieldEncoding) {
    writeVarint(fieldNumber << 3 | (fieldEncoding == 4 ? 5 : fieldEncoding - 1));
  }

  public void writeVarint(long value) {
    while ((value & ~0x7FL) != 0) {
      sink.writeByte((int) value & 0x7F | 0x80);
      value >>>= 7;
    }
    sink.writeByte((int) value);
  }

  /** Little-endian, as FIXED32 and FIXED64 are. */
  public void writeFixed(long value, int byteCount) {
    for (int i = 0; i < byteCount; i++) {
      sink.writeByte((int) (value >>> 8 * i));
    }
  }
}
