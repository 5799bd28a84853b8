/*
 * Tests a buffered source and a timed sink built on a segment Buffer. The chunked upstream hands
 * out three bytes per read, so multi-byte reads in the first test pull across several upstream
 * reads. That test walks a little-endian int and long, a UTF-8 string counted in bytes, a byte
 * string and skip, then the end-of-stream and close rules. The second test moves 20000 bytes to an
 * output stream in two halves, then checks that an interrupted thread stops a write before any
 * bytes move.
 */
package app.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import okio.Timeout;
import org.junit.Test;

public class BufferedBytesTest {

  /** An upstream that hands out data in chunks of the given size and counts its closes. */
  static final class ChunkedSource implements UpstreamSource {
    final byte[] data;
    final int chunk;
    /**
     * pos is the next byte to hand out; read returns -1 once pos reaches the end of data.
     */
    int pos;
    int closes;

    ChunkedSource(byte[] data, int chunk) {
      this.data = data;
      this.chunk = chunk;
    }

    @Override
    public long read(Buffer sink) {
      if (pos == data.length) {
        return -1;
      }
      // The last read may be shorter than chunk: 29 bytes in chunks of 3 end with a read of 2.
      final int count = Math.min(chunk, data.length - pos);
      sink.write(new ByteString(Arrays.copyOfRange(data, pos, pos + count)));
      pos += count;
      return count;
    }

    @Override
    public void close() {
      closes++;
    }
  }

  @Test
  public void readsValuesAcrossChunkEdgesAndFailsPastTheEnd() throws Exception {
    final byte[] data = {
        7,
        0x01, 0x02, 0x03, 0x04,
        0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, (byte) 0x80,
        'h', (byte) 0xC3, (byte) 0xA9, 'l', 'l', 'o',
        9, 8, 7,
        1, 2, 3, 4, 5,
        6, 6};
    final ChunkedSource upstream = new ChunkedSource(data, 3);
    final RealBufferedSource source = new RealBufferedSource(upstream);

    assertEquals(7, source.readByte());
    assertEquals(0x04030201, source.readIntLe());
    // With 0x80 as the last byte, the little-endian long comes out negative, so the sign bit is
    // checked too.
    assertEquals(0x8007060504030201L, source.readLongLe());
    // 6 is a byte count, because é takes two bytes in UTF-8.
    assertEquals("héllo", source.readUtf8(6));
    assertEquals(new ByteString(new byte[] {9, 8, 7}), source.readByteString(3));
    source.skip(5);
    assertFalse(source.exhausted());
    // Two bytes remain, so a four-byte read fails with EOFException.
    assertThrows(EOFException.class, () -> source.readIntLe());
    // require leaves what it read buffered
    assertEquals(6, source.readByte());
    assertEquals(6, source.readByte());
    assertTrue(source.exhausted());
    assertThrows(EOFException.class, () -> source.readByte());
    assertThrows(EOFException.class, () -> source.skip(1));

    source.close();
    // Closing twice reaches upstream only once, and any read after close throws
    // IllegalStateException rather than EOFException.
    source.close();
    assertEquals(1, upstream.closes);
    assertThrows(IllegalStateException.class, () -> source.readByte());
  }

  @Test
  public void sinkMovesSegmentsAndStopsOnInterrupt() throws Exception {
    final byte[] data = new byte[20000];
    for (int i = 0; i < data.length; i++) {
      data[i] = (byte) i;
    }
    final Buffer buffer = new Buffer();
    buffer.write(new ByteString(data));
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final TimedByteSink sink = new TimedByteSink(out, new Timeout());

    // Each call moves exactly the requested count, so half the data is left in the buffer.
    sink.writeFrom(buffer, 10000);
    assertEquals(10000, buffer.size);
    sink.writeFrom(buffer, 10000);
    assertArrayEquals(data, out.toByteArray());
    assertEquals(0, buffer.size);
    assertNull(buffer.head);
    assertThrows(ArrayIndexOutOfBoundsException.class, () -> sink.writeFrom(buffer, 1));

    buffer.write(new ByteString("abc".getBytes(StandardCharsets.UTF_8)));
    // With the interrupt flag set, the write throws before anything is copied, so both sizes stay
    // as they were.
    Thread.currentThread().interrupt();
    assertThrows(InterruptedIOException.class, () -> sink.writeFrom(buffer, 3));
    assertEquals(3, buffer.size);
    assertEquals(20000, out.size());
  }
}
