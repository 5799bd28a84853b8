/*
 * Adapts a single-element adapter to list values: sizing and encoding walk the list and delegate
 * each element under the same field number, while decoding yields one element per call.
 */
package app.model;

import app.proto.ProtoWriter;

import java.util.Collections;
import java.util.List;

public final class RepeatedAdapter extends MessageAdapter {
  public final MessageAdapter elementAdapter;

  /**
   * The list adapter reuses the caller's field encoding and reports List as its value type.
   */
  public RepeatedAdapter(MessageAdapter elementAdapter, int fieldEncoding) {
    super(fieldEncoding, List.class);
    this.elementAdapter = elementAdapter;
  }

  @Override
  public final int encodedSizeWithTag(final int fieldNumber, final Object value) {
    final List<Object> list = (List<Object>) value;
    int total = 0;
    final int j = list.size();
    for (int i = 0; i < j; ++i) {
      // Each element carries its own tag, so three elements of five tagged bytes each total 15.
      total += this.elementAdapter.encodedSizeWithTag(fieldNumber, list.get(i));
    }
    return total;
  }

  @Override
  public final int encodedSize(final Object value) {
    final List<Object> list = (List<Object>) value;
    // A repeated field has no size apart from its tags, so untagged sizing is refused.
    throw new UnsupportedOperationException("Repeated values can only be sized with a tag.");
  }

  @Override
  public final Object decode(final ProtoReader reader) {
    // each occurrence on the wire carries a single element
    return Collections.singletonList(this.elementAdapter.decode(reader));
  }

  @Override
  public final void encodeWithTag(final ProtoWriter writer, final int fieldNumber, final Object value) {
    final List<Object> list = (List<Object>) value;
    for (int i = 0, j = list.size(); i < j; ++i) {
      this.elementAdapter.encodeWithTag(writer, fieldNumber, list.get(i));
    }
  }

  @Override
  public final void encode(final ProtoWriter writer, final Object value) {
    final List<Object> list = (List<Object>) value;
    throw new UnsupportedOperationException("Repeated values can only be encoded with a tag.");
  }
}
