package app.model;

import java.util.Objects;

public final class ProtoFieldUtil {
  private ProtoFieldUtil() {
  }

  public static boolean equal(Object a, Object b) {
    return Objects.equals(a, b);
  }

  /**
   * Always throws: takes value/name pairs and names each field whose value is null.
   */
  public static void missingRequiredFields(Object... valuesAndNames) {
    final StringBuilder missing = new StringBuilder();
    for (int i = 0; i < valuesAndNames.length; i += 2) {
      if (valuesAndNames[i] == null) {
        missing.append(missing.length() > 0 ? ", " : "").append(valuesAndNames[i + 1]);
      }
    }
    throw new IllegalStateException("Required fields not set: " + missing);
  }
}
