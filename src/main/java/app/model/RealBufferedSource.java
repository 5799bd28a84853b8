/*
 * Reads from an upstream source through an in-memory buffer. Each read first makes sure enough
 * bytes are buffered, pulling more from upstream until the count is met or the source returns -1,
 * and then takes them from the buffer. require is the shared gate for the fixed-size reads and
 * throws EOFException when the source ends early. close sets the closed flag, closes upstream and
 * discards buffered bytes; exhausted, require and skip then throw IllegalStateException.
 */
package app.model;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * 帶緩衝的讀取器：先把上游數據讀進 {@link Buffer}，再從緩衝區讀取。
 */
public final class RealBufferedSource implements BufferedSource {

    public final UpstreamSource source;

    public boolean closed;

    public RealBufferedSource(UpstreamSource source) {
        this.source = source;
    }

    public final Buffer buffer = new Buffer();

    @Override
    public void close() throws IOException {
        // A repeated call returns early, so upstream is closed at most once.
        if (closed) {
            return;
        }
        closed = true;
        source.close();
        try {
            // Skipping exactly buffer.size discards everything held. An EOFException is not
            // expected here, so it is turned into an AssertionError.
            buffer.skip(buffer.size);
        } catch (EOFException e) {
            throw new AssertionError(e);
        }
    }



    @Override
    public boolean exhausted() throws InterruptedIOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // True only when nothing is buffered and a single upstream read adds nothing. Bytes from a
        // successful read stay in the buffer for later calls.
        return buffer.exhausted() && this.source.read(buffer) == -1L;
    }

    @Override
    public void require(long byteCount) {
        try {
            if (byteCount < 0L) {
                throw new IllegalArgumentException("byteCount < 0: " + byteCount);
            }
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            boolean available;
            // For example, require(8) with 3 bytes buffered keeps reading until at least 8 are
            // held, even if one read goes past that.
            while (true) {
                if (buffer.size >= byteCount) {
                    available = true;
                    break;
                }
                if (this.source.read(buffer) == -1L) {
                    available = false;
                    break;
                }
            }
            if (!available) {
                throw new EOFException();
            }
        } catch (Throwable t) {
            // Reading from the source may throw checked exceptions this method does not declare.
            throw sneakyThrow(t);
        }
    }




    @Override
    public byte readByte() {
        require(1L);
        return this.buffer.readByte();
    }

    @Override
    public ByteString readByteString(long byteCount) {
        require(byteCount);
        return this.buffer.readByteString(byteCount);
    }


    @Override
    public int readIntLe() {
        require(4L);
        // Integer.reverseBytes swaps the four bytes of the buffer's readInt result.
        return Integer.reverseBytes(this.buffer.readInt());
    }

    @Override
    public long readLongLe() {
        require(8L);
        return this.buffer.readLongLe();
    }

    @Override
    public String readUtf8(long byteCount) {
        require(byteCount);
        return this.buffer.readUtf8(byteCount);
    }

    @Override
    public void skip(long byteCount) throws EOFException, InterruptedIOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }

        long toSkip;
        // Each pass refills only when the buffer is empty and skips the smaller of the remaining
        // count and what is held. For example, skipping 10 with 4 buffered takes those 4, then
        // reads again for the other 6.
        for (; byteCount > 0L; byteCount -= toSkip) {
            if (this.buffer.size == 0L && this.source.read(buffer) == -1L) {
                throw new EOFException();
            }

            toSkip = Math.min(byteCount, this.buffer.size);

            this.buffer.skip(toSkip);
        }
    }


    @Override
    public String toString() {
        return "buffer(" + RealBufferedSource.this.source + ')';
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets require rethrow any caught Throwable, checked or not, without
        // wrapping it. The declared RuntimeException return is never reached.
        throw (T) thrown;
    }
}
