package app.model;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

/**
 * Writes JSON tokens to out, keeping the open objects on stack so that commas, colons and the
 * nesting come out right. The document is a single object.
 */
public final class JsonTokenWriter {
  public final Writer out;
  public final ArrayList<NestingScope> stack = new ArrayList<>();

  public JsonTokenWriter(Writer out) {
    this.out = out;
  }

  /** Readies out for a value; only a root value (an object) may stand outside every object. */
  public void beforeValue(boolean root) throws IOException {
    if (stack.isEmpty()) {
      if (!root) {
        throw new IllegalStateException("JSON must start with an object.");
      }
      return;
    }
    if (stack.get(stack.size() - 1) != NestingScope.DANGLING_NAME) {
      throw new IllegalStateException("Nesting problem: " + stack);
    }
    out.write(':');
    stack.set(stack.size() - 1, NestingScope.NONEMPTY_OBJECT);
  }

  public void writeName(String name) throws IOException {
    NestingScope top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
    if (top == NestingScope.NONEMPTY_OBJECT) {
      out.write(',');
    } else if (top != NestingScope.EMPTY_OBJECT) {
      throw new IllegalStateException("Nesting problem: " + stack);
    }
    stack.set(stack.size() - 1, NestingScope.DANGLING_NAME);
    quote(name);
  }

  public void writeString(String value) throws IOException {
    beforeValue(false);
    quote(value);
  }

  public void writeNumber(Number value) throws IOException {
    beforeValue(false);
    out.write(value.toString());
  }

  private void quote(String text) throws IOException {
    out.write('"');
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '"' || c == '\\') {
        out.write('\\');
        out.write(c);
      } else if (c < 0x20 || c == '\u2028' || c == '\u2029') {
        out.write(String.format("\\u%04x", (int) c));
      } else {
        out.write(c);
      }
    }
    out.write('"');
  }
}
