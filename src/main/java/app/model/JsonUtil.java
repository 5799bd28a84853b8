package app.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class JsonUtil {
  private JsonUtil() {
  }

  public static <T> ProtoList<T> newMutableList() {
    return new ProtoList<>();
  }

  /** Copies the list of the field {@code name}; a message never holds null elements. */
  public static <T> List<T> immutableCopyOf(String name, List<T> list) {
    if (list.contains(null)) {
      throw new IllegalArgumentException(name + ".contains(null)");
    }
    return Collections.unmodifiableList(new ArrayList<>(list));
  }
}
