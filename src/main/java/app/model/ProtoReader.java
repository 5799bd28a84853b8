package app.model;

import java.io.InterruptedIOException;
import java.io.UncheckedIOException;

/**
 * Reads protobuf fields from a source. After {@link #nextTag()}, {@link #nextFieldEncoding} holds
 * the field's encoding: 1 VARINT, 2 FIXED64, 3 LENGTH_DELIMITED, 4 FIXED32 (wire types 0, 1, 2, 5).
 */
public final class ProtoReader {
  public final BufferedSource source;
  public int nextFieldEncoding;
  // Bytes consumed so far, and where the current message ends.
  private long pos;
  private long limit = Long.MAX_VALUE;

  public ProtoReader(BufferedSource source) {
    this.source = source;
  }

  /**
   * Starts the top-level message, or the nested one whose tag was just read, and returns the
   * token to hand to {@link #endMessage(long)}.
   */
  public long beginMessage() {
    final long token = limit;
    if (nextFieldEncoding == 3) {
      nextFieldEncoding = 0;
      final long length = readVarint();
      limit = pos + length;
    }
    return token;
  }

  public void endMessage(long token) {
    limit = token;
  }

  /** Returns the next field number, or -1 at the end of the message. */
  public int nextTag() {
    try {
      if (pos == limit || source.exhausted()) {
        return -1;
      }
    } catch (InterruptedIOException e) {
      throw new UncheckedIOException(e);
    }
    final long tag = readVarint();
    final int wireType = (int) tag & 7;
    if (wireType > 2 && wireType != 5) {
      throw new IllegalStateException("Unexpected wire type: " + wireType);
    }
    nextFieldEncoding = wireType == 5 ? 4 : wireType + 1;
    return (int) (tag >>> 3);
  }

  /**
   * Reads the length of a length-delimited value. The caller reads the value itself from
   * {@link #source}, so its bytes are counted here.
   */
  public long readLength() {
    final long length = readVarint();
    pos += length;
    return length;
  }

  public long readLong() {
    return readVarint();
  }

  int readFixed32() {
    pos += 4;
    return source.readIntLe();
  }

  long readFixed64() {
    pos += 8;
    return source.readLongLe();
  }

  private long readVarint() {
    long result = 0;
    for (int shift = 0; shift < 64; shift += 7) {
      final byte b = source.readByte();
      pos++;
      result |= (long) (b & 0x7F) << shift;
      if (b >= 0) {
        return result;
      }
    }
    throw new IllegalStateException("Malformed varint");
  }
}
