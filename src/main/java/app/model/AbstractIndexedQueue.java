/*
 * Gives any queue that offers get and removeAt an iterator built on those two calls. The iterator
 * walks indices from zero up to the current size, and removal is allowed only right after the
 * first element has been returned, where it deletes index 0.
 */
package app.model;

import java.util.AbstractQueue;
import java.util.Iterator;

/**
 * 按索引遍歷的隊列；迭代器只支持刪除第一個元素
 */
public abstract class AbstractIndexedQueue<E> extends AbstractQueue<E> implements IndexedQueue<E> {


  @Override
  public Iterator<E> iterator() {
    return new Iterator<E>() {
      public int index = 0;

      @Override
      public boolean hasNext() {
        return this.index < AbstractIndexedQueue.this.size();
      }

      @Override
      public E next() {
        int current = this.index;
        this.index = current + 1;
        return AbstractIndexedQueue.this.get(current);
      }

      @Override
      public void remove() {
        if (this.index != 1) {
          throw new UnsupportedOperationException("For the first element only");
        }

        AbstractIndexedQueue.this.removeAt(0);
        // Going back to 0 makes the next call return the new head, which now sits at index 0.
        this.index = 0;
      }
    };
  }
}
