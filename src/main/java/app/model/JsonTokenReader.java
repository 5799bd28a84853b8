package app.model;

import java.io.IOException;
import java.io.Reader;
import java.util.Map;

/**
 * Pull reader for JSON text, handing on to android.util.JsonReader. Token codes are 1-based in
 * JsonToken order: 1 begin array, 2 end array, 3 begin object, 4 end object, 5 name, 6 string,
 * 7 number, 8 boolean, 9 null, 10 end of document. Read and syntax errors come out as the
 * unchecked JsonException, because the parsers declare no IOException.
 */
public final class JsonTokenReader {
  public static final JsonReaderAccess ACCESS = new JsonReaderAccess() {};

  /** Values for the readers of nested values, such as the request's "BASE_URI". */
  public Map<String, Object> properties;

  private final android.util.JsonReader in;

  public JsonTokenReader(Reader reader) {
    in = new android.util.JsonReader(reader);
  }

  private interface Step<T> {
    T run() throws IOException;
  }

  private static <T> T call(Step<T> step) {
    try {
      return step.run();
    } catch (IOException e) {
      throw new JsonException(e);
    }
  }

  /** Consumes the begin or end of an array (1, 2) or an object (3, 4). */
  public void expect(int token) {
    call(() -> {
      switch (token) {
        case 1: in.beginArray(); break;
        case 2: in.endArray(); break;
        case 3: in.beginObject(); break;
        case 4: in.endObject(); break;
        default: throw new IllegalArgumentException("Not a bracket token: " + token);
      }
      return null;
    });
  }

  public int peek() {
    return call(in::peek).ordinal() + 1;
  }

  public boolean hasNext() {
    return call(in::hasNext);
  }

  public String nextName() {
    return call(in::nextName);
  }

  public String nextString() {
    return call(in::nextString);
  }

  public double nextDouble() {
    return call(in::nextDouble);
  }

  public int nextInt() {
    return call(in::nextInt);
  }

  public void skipValue() {
    call(() -> {
      in.skipValue();
      return null;
    });
  }

  public void close() throws IOException {
    in.close();
  }
}
