package app.model;

/**
 * Where a {@link app.proto.ProtoWriter} writes.
 */
public interface BufferedSink {
  void write(ByteString byteString);

  void writeByte(int b);
}
