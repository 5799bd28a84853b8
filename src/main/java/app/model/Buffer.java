/*
 * Stores bytes in a circular, doubly linked list of segments taken from SegmentPool. head is the
 * oldest segment and head.prev is the tail, where write appends. write takes a new segment when
 * the tail is full. Reads copy bytes out of the head and advance its pos through consume, which
 * hands a drained segment back to the pool. size always counts the unread bytes.
 */
package app.model;

import java.io.EOFException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Bytes held in a list of segments: written at the tail, read from the head.
 */
public final class Buffer implements BufferedSink {
  public Segment head;
  public long size;

  @Override
  public void write(ByteString byteString) {
    write(byteString.data, 0, byteString.data.length);
  }

  @Override
  public void writeByte(int b) {
    write(new byte[] {(byte) b}, 0, 1);
  }

  void write(byte[] source, int offset, int byteCount) {
    while (byteCount > 0) {
      // Because the list is circular, the tail is head's prev; an empty buffer has no head at all.
      Segment tail = head == null ? null : head.prev;
      if (tail == null) {
        tail = head = SegmentPool.take();
        head.next = head.prev = head;
      } else if (tail.limit == Segment.SIZE) {
        tail = tail.push(SegmentPool.take());
      }
      // Copies only what fits in the tail. With 10 bytes of room and 25 to write, 10 go here and
      // the next pass takes a new segment for the other 15.
      final int count = Math.min(byteCount, Segment.SIZE - tail.limit);
      System.arraycopy(source, offset, tail.data, tail.limit, count);
      tail.limit += count;
      offset += count;
      byteCount -= count;
      size += count;
    }
  }

  public boolean exhausted() {
    return size == 0;
  }

  public void skip(long byteCount) throws EOFException {
    while (byteCount > 0) {
      if (head == null) {
        throw new EOFException();
      }
      final int count = (int) Math.min(byteCount, head.limit - head.pos);
      consume(count);
      byteCount -= count;
    }
  }

  public byte[] readByteArray() {
    return readByteArray(size);
  }

  private byte[] readByteArray(long byteCount) {
    Util.checkOffsetAndCount(size, 0, byteCount);
    final byte[] result = new byte[(int) byteCount];
    for (int offset = 0; offset < result.length; ) {
      final int count = Math.min(result.length - offset, head.limit - head.pos);
      System.arraycopy(head.data, head.pos, result, offset, count);
      consume(count);
      offset += count;
    }
    return result;
  }

  private void consume(int byteCount) {
    head.pos += byteCount;
    size -= byteCount;
    // When pos reaches limit the head is drained, so head becomes what pop returns and the old
    // segment goes back to the pool.
    if (head.pos == head.limit) {
      final Segment done = head;
      head = done.pop();
      SegmentPool.recycle(done);
    }
  }

  public byte readByte() {
    return readByteArray(1)[0];
  }

  public ByteString readByteString(long byteCount) {
    return new ByteString(readByteArray(byteCount));
  }

  /** Big-endian. */
  public int readInt() {
    return ByteBuffer.wrap(readByteArray(4)).getInt();
  }

  public long readLongLe() {
    return ByteBuffer.wrap(readByteArray(8)).order(ByteOrder.LITTLE_ENDIAN).getLong();
  }

  public String readUtf8(long byteCount) {
    return new String(readByteArray(byteCount), StandardCharsets.UTF_8);
  }

  /** A copy: reading either leaves the other as it was. */
  @Override
  public Buffer clone() {
    final Buffer copy = new Buffer();
    // The walk stops on coming back round to head, since the circular list has no null end.
    for (Segment s = head; s != null; s = s.next == head ? null : s.next) {
      copy.write(s.data, s.pos, s.limit - s.pos);
    }
    return copy;
  }
}
