/*
 * Wraps a byte array whose equals and hashCode go by its contents, so equal bytes match as map
 * keys.
 */
package app.model;

import java.util.Arrays;

/**
 * An immutable run of bytes, compared by content.
 */
public final class ByteString {
  public static final ByteString EMPTY = new ByteString(new byte[0]);

  final byte[] data;

  /**
   * The array is kept as given, not copied.
   */
  public ByteString(byte[] data) {
    this.data = data;
  }

  public int size() {
    return data.length;
  }

  @Override
  public boolean equals(Object other) {
    return other == this || other instanceof ByteString && Arrays.equals(data, ((ByteString) other).data);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(data);
  }
}
