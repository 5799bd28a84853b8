/*
 * Checks the JSON writer by parsing its output back with Gson. Quotes and newlines in strings must
 * be escaped, long and double values must survive, and toString must match what flushTo wrote. A
 * second test checks that closing an object right after a name with no value throws
 * IllegalStateException.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.StringWriter;

import org.junit.Test;

public class JsonStreamWriterTest {

  @Test
  public void writtenObjectParsesBack() {
    JsonStreamWriter writer = new JsonStreamWriter();
    writer.beginObject();
    writer.writeName("name");
    // Holds both a quote and a newline, and each must be escaped for the text to parse back.
    writer.writeString("say \"hi\"\n");
    writer.writeName("count");
    writer.writeLong(42L);
    writer.writeName("ratio");
    writer.writeNumber(1.5);
    writer.endObject();
    StringWriter copy = new StringWriter();
    writer.flushTo(copy);

    JsonObject json = JsonParser.parseString(copy.toString()).getAsJsonObject();
    assertEquals("say \"hi\"\n", json.get("name").getAsString());
    assertEquals(42L, json.get("count").getAsLong());
    assertEquals(1.5, json.get("ratio").getAsDouble(), 0.0);
    assertEquals(copy.toString(), writer.toString());
  }

  @Test
  public void endObjectAfterADanglingNameFails() {
    JsonStreamWriter writer = new JsonStreamWriter();
    writer.beginObject();
    writer.writeName("orphan");
    assertThrows(IllegalStateException.class, writer::endObject);
  }
}
