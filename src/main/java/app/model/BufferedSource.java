package app.model;

import java.io.Closeable;
import java.io.EOFException;
import java.io.InterruptedIOException;

/**
 * A source read through a buffer; the reads fail with EOFException when the source ends first.
 */
public interface BufferedSource extends Closeable {
  boolean exhausted() throws InterruptedIOException;

  void require(long byteCount);

  byte readByte();

  ByteString readByteString(long byteCount);

  int readIntLe();

  long readLongLe();

  String readUtf8(long byteCount);

  void skip(long byteCount) throws EOFException, InterruptedIOException;
}
