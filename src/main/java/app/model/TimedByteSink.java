/*
 * Moves bytes from a segmented Buffer into a ByteArrayOutputStream, checking for thread
 * interruption before each segment. writeFrom and close rethrow any failure without declaring it.
 */
package app.model;

import okio.Timeout;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.InterruptedIOException;

public final class TimedByteSink implements Closeable, Flushable {

    public final ByteArrayOutputStream buffer;
    public final Timeout timeout;

    public TimedByteSink(ByteArrayOutputStream buffer, Timeout timeout) {
        this.timeout = timeout;
        this.buffer = buffer;
    }

    public void writeFrom(Buffer source, long byteCount) {
        try {
            Segment head;
            // This throws before anything is copied when byteCount is negative or larger than
            // source.size.
            Util.checkOffsetAndCount(source.size, 0, byteCount);
            while (byteCount > 0) {
                // getClass throws NullPointerException if timeout is null.
                this.timeout.getClass();
                if (Thread.interrupted()) {
                    throw new InterruptedIOException("thread interrupted");
                }
                head = source.head;
                // The copy never goes past the head segment, so 100 wanted bytes with 40 in the
                // head copies 40 and continues with the next segment.
                int toCopy = (int) Math.min(byteCount, head.limit - head.pos);
                this.buffer.write(head.data, head.pos, toCopy);
                head.pos += toCopy;
                byteCount -= toCopy;
                source.size -= toCopy;
                // A fully consumed head is popped and returned to the pool, and the next segment
                // becomes the head.
                if (head.pos == head.limit) {
                    source.head = head.pop();
                    SegmentPool.recycle(head);
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as InterruptedIOException reach the caller unchanged, even
            // though the method does not declare them.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void close() {
        try {
            this.buffer.close();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void flush() throws IOException {
        this.buffer.flush();
    }

    @Override
    public String toString() {
        return "sink(" + this.buffer + ")";
    }

    // Rethrows any exception, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
