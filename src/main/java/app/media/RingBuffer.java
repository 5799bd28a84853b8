package app.media;

import androidx.annotation.Nullable;

import java.util.Arrays;

/**
 * 環狀緩存池
 *
 * A ring buffer of values, each slot paired with a long.
 */
public final class RingBuffer<V> {

  public long[] longValues;
  public V[] values;
  public int head;
  public int size;

  public RingBuffer() {
    longValues = new long[10];
    //noinspection unchecked
    values = (V[]) new Object[10];
  }

  /**
   * Clears all elements from the buffer.
   */
  public synchronized void clear() {
    head = 0;
    size = 0;
    // Nulls the value slots so they hold no references. longValues keep their old numbers.
    Arrays.fill(values, null);
  }

  /**
   * Doubles the capacity if the buffer is full.
   */
  public void ensureCapacity() {
    // Grows only when full (size equals capacity). Afterwards the elements sit in order from index
    // 0 and head is 0.
    int capacity = values.length;
    if (size < capacity) {
      return;
    }

    // Double the capacity
    int newCapacity = capacity * 2;
    long[] newLongValues = new long[newCapacity];

    //noinspection unchecked
    V[] newValues = (V[]) new Object[newCapacity];
    // The buffer is full here, so the elements from head to the old end come first and the head
    // elements at the start wrapped. For example, capacity 10 and head 7 copy slots 7..9 to 0..2,
    // then slots 0..6 to 3..9.
    int headOffset = capacity - head;

    // Copy elements up to the end of the old array
    System.arraycopy(longValues, head, newLongValues, 0, headOffset);
    System.arraycopy(values, head, newValues, 0, headOffset);

    // Copy wrapped elements
    if (head > 0) {
      System.arraycopy(longValues, 0, newLongValues, headOffset, head);
      System.arraycopy(values, 0, newValues, headOffset, head);
    }

    longValues = newLongValues;
    values = newValues;
    head = 0;
  }

  /**
   * Removes and returns the value from the head of the buffer, or null if the buffer is empty.
   */
  @Nullable
  public synchronized V poll() {
    return (size == 0) ? null : removeHead();
  }

  /**
   * 移除
   *
   * @return The head of the buffer. Cannot be called if the buffer is empty.
   */
  @Nullable
  public V removeHead() {
    Assertions.checkState(size > 0);

    int h = head;
    V value = values[h];
    values[h] = null;

    // The head wraps to 0 after the last slot.
    head = (head + 1) % values.length;
    size--;

    return value;
  }
}
