/*
 * A weak reference to a referee that also holds a tag strongly and registers with the given
 * cleanup queue.
 */
package app.model;

import java.lang.ref.WeakReference;

/**
 *  帶標籤的弱引用
 *
 */
public final class TaggedWeakReference<N, T> extends WeakReference<T> {
  public final N tag;

  //TaggedWeakReference 構造函數
  @SuppressWarnings("unchecked")
  public TaggedWeakReference(Object tag, Object referee, CleanupReferenceQueue queue) {
    super((T) referee, queue);
    this.tag = (N) tag;
  }

}
