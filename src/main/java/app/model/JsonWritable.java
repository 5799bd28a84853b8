package app.model;

import java.io.StringWriter;

/** Something that can copy its JSON text into a writer. */
public interface JsonWritable {
  void flushTo(StringWriter writer);
}
