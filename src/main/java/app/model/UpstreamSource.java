package app.model;

import java.io.Closeable;
import java.io.InterruptedIOException;

/**
 * The source under a {@link RealBufferedSource}.
 */
public interface UpstreamSource extends Closeable {
  /** Appends the next chunk of bytes to sink and returns its size, or -1 at the end. */
  long read(Buffer sink) throws InterruptedIOException;
}
