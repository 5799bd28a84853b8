/*
 * Builds JSON text in an in-memory StringWriter through a JsonTokenWriter. beginObject and
 * endObject work on the token writer's nesting stack directly, and the other writes pass to it.
 * Text is read with toString or flushTo, and both flush the writer first. On an IOException each
 * method passes it to a helper and then runs throw null, which raises a NullPointerException.
 */
package app.model;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

public final class JsonStreamWriter implements JsonWritable {

  public final StringWriter buffer;
  public final JsonTokenWriter writer;

  public JsonStreamWriter() {
    buffer = new StringWriter();
    writer = new JsonTokenWriter(buffer);
  }

  @Override
  public void flushTo(StringWriter writer) {
    try {
      // Flushing pushes any text still held in the token writer's output into buffer before buffer
      // is copied.
      this.writer.out.flush();
      writer.write(buffer.toString());
    }
    catch (IOException e) {
      com.vungle.warren.utility.e_2.l(e);
      throw null;
    }
  }

  public void beginObject() {
    try {
      JsonTokenWriter json = this.writer;
      json.beforeValue(true);
      // Pushing EMPTY_OBJECT lets endObject check that the scope it closes is an object.
      json.stack.add(NestingScope.EMPTY_OBJECT);
      json.out.write("{");
    }
    catch (IOException e) {
      com.vungle.warren.utility.e_2.l(e);
      throw null;
    }
  }

  public void writeLong(long value) {
    try {
      JsonTokenWriter json = this.writer;
      json.beforeValue(false);
      // The number goes out as plain decimal digits. For example, -42 becomes -42.
      json.out.write(Long.toString(value));
    }
    catch (IOException e) {
      com.vungle.warren.utility.e_2.l(e);
      throw null;
    }
  }

  public void writeNumber(Number value) {
    try {
      writer.writeNumber(value);
    }
    catch (IOException e) {
      com.vungle.warren.utility.e_2.l(e);
      throw null;
    }
  }

  public void writeString(String value) {
    try {
      writer.writeString(value);
    }
    catch (IOException e) {
      com.vungle.warren.utility.e_2.l(e);
      throw null;
    }
  }

  public void endObject() {
    try {
      JsonTokenWriter json = this.writer;
      ArrayList<NestingScope> stack = json.stack;
      // Only the top scope is checked, and either object state passes. Any other scope raises
      // IllegalStateException with the stack in the message. An empty stack makes get(-1) throw
      // IndexOutOfBoundsException.
      NestingScope context = stack.get(stack.size() - 1);
      if (context == NestingScope.NONEMPTY_OBJECT || context == NestingScope.EMPTY_OBJECT) {
        stack.remove(stack.size() - 1);
        json.out.write("}");
      }
      else {
        throw new IllegalStateException("Nesting problem: " + stack);
      }
    }
    catch (IOException e) {
      com.vungle.warren.utility.e_2.l(e);
      throw null;
    }
  }


  public void writeName(String field) {
    try {
      writer.writeName(field);
    }
    catch (IOException e) {
      com.vungle.warren.utility.e_2.l(e);
      throw null;
    }
  }

  @Override
  public String toString() {
    try {
      writer.out.flush();
      return buffer.toString();
    }
    catch (IOException e) {
      com.vungle.warren.utility.e_2.l(e);
      throw null;
    }
  }
}
