/*
 * Supplies threads that all carry the one name given at construction, for use wherever a
 * ThreadFactory is accepted.
 */
package app.media;

import java.util.concurrent.ThreadFactory;

/**
 *  自定義線程的名字
 *
 */
public final class NamedThreadFactory implements ThreadFactory {
  public final String threadName;


  public NamedThreadFactory(String threadName) {
    this.threadName = threadName;
  }

  @Override
  public Thread newThread(Runnable r) {
    //以指定名字創建新線程
    return new Thread(r, threadName);
  }
}
