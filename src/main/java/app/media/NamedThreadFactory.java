package app.media;

import java.util.concurrent.ThreadFactory;

/**
 *  自定義線程的名字
 *
 */
public final class NamedThreadFactory implements ThreadFactory {
  public final String p_threadName;


  public NamedThreadFactory(String threadName) {
    p_threadName = threadName;
  }

  /**
   * Every thread from one factory gets the same unnumbered name.
   */
  @Override
  public Thread newThread(Runnable r) {
    //以指定名字創建新線程
    return new Thread(r, p_threadName);
  }
}
