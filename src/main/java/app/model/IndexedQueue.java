/*
 * A queue whose elements can also be read and removed by position.
 */
package app.model;

import java.util.Queue;

/**帶索引的隊列
 */
public interface IndexedQueue<E> extends Queue<E> {

  E get(int index);

  void removeAt(int index);

}
