/*
 * Checks three message adapters against the protobuf wire format. It covers exact bytes for known
 * fields, encodedSize agreeing with the bytes written, and decode-then-encode round trips. Unknown
 * fields are kept when decoding and written back after the known ones. Decoding reads through the
 * buffered source fed by BufferedBytesTest's three-byte chunked upstream, so fields cross read
 * boundaries. A PushMessage missing its id or received field fails to decode, with a message
 * naming what is missing.
 */
package app.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.proto.ProtoWriter;

import java.util.Arrays;

import org.junit.Test;

public class ProtoMessagesTest {
  // Fields 9 to 12 as varint 5, fixed64, bytes "xy" and fixed32: none of the messages knows them.
  private static final byte[] UNKNOWN = {
      0x48, 5,
      0x51, 1, 2, 3, 4, 5, 6, 7, (byte) 0x88,
      0x5A, 2, 'x', 'y',
      0x65, 1, 2, 3, (byte) 0x84};

  private static byte[] encode(MessageAdapter adapter, Object message) {
    final Buffer buffer = new Buffer();
    adapter.encode(new ProtoWriter(buffer), message);
    // Each encode also checks that encodedSize predicts the byte count exactly.
    assertEquals(adapter.encodedSize(message), buffer.size);
    return buffer.readByteArray();
  }

  private static Object decode(MessageAdapter adapter, byte[] bytes) {
    return adapter.decode(new ProtoReader(new RealBufferedSource(new BufferedBytesTest.ChunkedSource(bytes, 3))));
  }

  private static <T> ProtoList<T> list(T... elements) {
    final ProtoList<T> list = JsonUtil.newMutableList();
    list.addAll(Arrays.asList(elements));
    return list;
  }

  @Test
  public void encodesTheProtobufWireFormat() {
    final PushMessage push = new PushMessage("a", 150L, 3L, ByteString.EMPTY);
    // 150 is written as the varint 0x96 0x01, low seven bits first with the continuation bit set;
    // an empty unknown-fields ByteString adds nothing.
    assertArrayEquals(new byte[] {0x0A, 1, 'a', 0x10, (byte) 0x96, 1, 0x18, 3}, encode(PushMessage.ADAPTER, push));
    // A repeated string is written as one field-1 entry per element, in order, and the empty
    // string still gets a zero-length entry.
    assertArrayEquals(new byte[] {0x0A, 1, 'a', 0x0A, 0, 0x0A, 1, 'b'},
        encode(new StringList.StringListAdapter(), new StringList(list("a", "", "b"), ByteString.EMPTY)));
    // The nested message is prefixed with its own length, 6, and its null clicked field is left
    // out.
    assertArrayEquals(new byte[] {0x0A, 6, 0x0A, 1, 'a', 0x10, (byte) 0x96, 1},
        encode(new PushList.PushListAdapter(), new PushList(list(new PushMessage("a", 150L, null, ByteString.EMPTY)), ByteString.EMPTY)));
    assertEquals("Push{id=a, received=150, clicked=3}", push.toString());
  }

  @Test
  public void roundTripsEachMessageKeepingUnknownFields() {
    final ByteString unknown = new ByteString(UNKNOWN);
    final PushMessage first = new PushMessage("ü", -1L, null, ByteString.EMPTY);
    final PushMessage second = new PushMessage("b", 2L, 300L, unknown);
    final Object[][] cases = {
        {PushMessage.ADAPTER, new PushMessage("a", 1L, 2L, ByteString.EMPTY), new PushMessage("a", 1L, 2L, unknown)},
        {new PushList.PushListAdapter(), new PushList(list(first, second), ByteString.EMPTY), new PushList(list(first, second), unknown)},
        {new StringList.StringListAdapter(), new StringList(list("x", "ÿz"), ByteString.EMPTY), new StringList(list("x", "ÿz"), unknown)},
    };
    for (Object[] c : cases) {
      final MessageAdapter adapter = (MessageAdapter) c[0];
      final byte[] known = encode(adapter, c[1]);
      assertEquals(c[1], decode(adapter, known));

      final byte[] withUnknown = Arrays.copyOf(known, known.length + UNKNOWN.length);
      System.arraycopy(UNKNOWN, 0, withUnknown, known.length, UNKNOWN.length);
      final Object decoded = decode(adapter, withUnknown);
      // Equality and hashCode take unknown fields into account, so the decoded message matches
      // c[2] but not c[1].
      assertEquals(c[2], decoded);
      assertEquals(c[2].hashCode(), decoded.hashCode());
      assertNotEquals(c[1], decoded);
      // Re-encoding reproduces the input byte for byte, with the unknown fields after the known
      // ones.
      assertArrayEquals(withUnknown, encode(adapter, decoded));
    }
  }

  @Test
  public void decodeFailsWithoutRequiredFields() {
    final IllegalStateException none = assertThrows(IllegalStateException.class, () -> decode(PushMessage.ADAPTER, new byte[0]));
    // With nothing set, both missing fields are named, id first.
    assertTrue(none.getMessage(), none.getMessage().contains("id, received"));
    final IllegalStateException noReceived = assertThrows(IllegalStateException.class,
        () -> decode(PushMessage.ADAPTER, new byte[] {0x0A, 1, 'a', 0x18, 3}));
    assertEquals("Required fields not set: received", noReceived.getMessage());
  }
}
