/*
 * Wraps a stream so that reads and skips keep calling the underlying stream until the request is
 * met or the stream ends.
 */
package app.model;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FullReadInputStream extends FilterInputStream {

    public FullReadInputStream(InputStream in) {
        super(in);
    }

    @Override
    public final int read(final byte[] b) throws IOException {
        int n = 0;
        // The loop gathers short reads, and -1 comes back only when the stream ends before any
        // byte arrives; asking for 10 and getting 6 before the end returns 6.
        while (n < b.length) {
            final int count = super.read(b, n, b.length - n);
            if (count == -1) {
                return n == 0 ? -1 : n;
            }
            n += count;
        }
        return n;
    }

    @Override
    public final int read(byte[] b, int offset, int length) throws IOException {
        int n = 0;
        // This follows the same rule within the given range, and a length of 0 returns 0 without
        // reading.
        while (n < length) {
            final int count = super.read(b, offset + n, length - n);
            if (count == -1) {
                return n == 0 ? -1 : n;
            }
            n += count;
        }
        return n;
    }

    @Override
    public final long skip(final long n) throws IOException {
        long total = 0L;
        while (total < n) {
            long skipped = super.skip(n - total);
            if (skipped == 0L) {
                // No progress: read one byte to find out whether the stream has ended
                if (read() < 0) {
                    return total;
                }
                // The single byte consumed by read() counts as skipped progress.
                skipped += 1L;
            }
            total += skipped;
        }
        return total;
    }
}
