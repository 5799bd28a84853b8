package app.media;

/**
 * State checks that fail with an unchecked exception.
 */
public final class Assertions {

  public static void checkState(boolean expression) {
    if (!expression) {
      throw new IllegalStateException();
    }
  }
}
