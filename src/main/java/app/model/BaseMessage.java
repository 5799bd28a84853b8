package app.model;

/**
 * Base of the proto messages: holds the fields the message does not know, so they survive
 * re-encoding, and the hash the subclass caches.
 */
public abstract class BaseMessage<M, B> {
  private final ByteString unknownFields;

  // 0 until the subclass's hashCode has computed it.
  protected transient int cachedHashCode;

  protected BaseMessage(ByteString unknownFields) {
    this.unknownFields = unknownFields;
  }

  public final ByteString unknownFields() {
    return unknownFields;
  }
}
