/*
 * Checks JsonResponseConverter, which reads an OkHttp ResponseBody through a Gson TypeAdapter for
 * Game. The first test encodes the JSON in UTF-16LE and names that charset in the media type. A
 * correctly read accented name shows that the body's charset was used, and a closed source shows
 * that the body was closed. The second test places a second object after the first; even with a
 * lenient Gson the conversion throws JsonIOException.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

import org.junit.Test;

public class JsonResponseConverterTest {

  static final class Game {
    String name;
    int rank;
  }

  private final Gson gson = new GsonBuilder().setLenient().create();
  private final JsonResponseConverter converter =
      new JsonResponseConverter(gson, gson.getAdapter(Game.class));

  @Test
  public void convertsABodyInItsCharsetAndClosesIt() throws Exception {
    byte[] bytes = "{\"name\":\"Éclair\",\"rank\":2}".getBytes(StandardCharsets.UTF_16LE);
    BufferedSource source = Okio.buffer(Okio.source(new ByteArrayInputStream(bytes)));
    ResponseBody body = ResponseBody.create(
        source, MediaType.get("application/json; charset=utf-16le"), bytes.length);

    Game game = (Game) converter.convert(body);

    assertEquals("Éclair", game.name);
    assertEquals(2, game.rank);
    assertFalse(source.isOpen());
  }

  @Test
  public void rejectsContentAfterTheValue() {
    ResponseBody body = ResponseBody.create(
        "{\"name\":\"a\",\"rank\":1} {\"name\":\"b\"}", MediaType.get("application/json"));
    assertThrows(JsonIOException.class, () -> converter.convert(body));
  }
}
