/*
 * Checks the hand-written readers that build config objects from a streaming JSON token reader,
 * along with the response envelope and the base request parameters. LayoutConfig and ImageConfig
 * skip unknown keys of any shape, nested arrays and objects included. An aspect ratio with a zero
 * side becomes null, a missing offset coordinate reads as 0, and a malformed image URL throws.
 * ResponseParser.readJson returns the parsed data only for status 200 and otherwise throws with
 * the message field, whatever order the keys come in.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.graphics.Point;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParsersTest {

  private static JsonTokenReader reader(String json) {
    return new JsonTokenReader(new StringReader(json));
  }

  @Test
  public void layoutConfigReadsButtonsRatioAndOrientation() throws Exception {
    LayoutConfig config = new LayoutConfig(reader("{\"buttons\":[{\"name\":\"close\","
        + "\"url\":\"http://127.0.0.1/close\"}],\"extra\":[1,{}],"
        + "\"window_aspect_ratio\":{\"width\":16,\"height\":9},\"orientation\":\"landscape\"}"));
    assertEquals(1, config.buttons.size());
    assertEquals("close", config.buttons.get(0).name);
    assertEquals(new URL("http://127.0.0.1/close"), config.buttons.get(0).url);
    assertEquals(16f, config.windowAspectRatio.x, 0f);
    assertEquals(9f, config.windowAspectRatio.y, 0f);
    assertEquals(Orientation.LANDSCAPE, config.orientation);

    LayoutConfig zeroSide = new LayoutConfig(reader(
        "{\"window_aspect_ratio\":{\"width\":0,\"height\":9},\"orientation\":\"portrait\"}"));
    assertNull(zeroSide.windowAspectRatio);
    assertEquals(Orientation.PORTRAIT, zeroSide.orientation);
  }

  @Test
  public void imageConfigReadsUrlAndOffsetsAndRejectsBadUrl() throws Exception {
    ImageConfig config = ImageConfig.PARSER.parse(reader("{\"image\":\"http://127.0.0.1/a.png\","
        + "\"landscape\":{\"offset\":{\"x\":3,\"y\":4}},\"portrait\":{\"offset\":{\"x\":5}},"
        + "\"other\":{\"a\":[true,null]}}"));
    assertEquals(new URL("http://127.0.0.1/a.png"), config.imageUrl.url);
    assertEquals(new Point(3, 4), config.landscapeOffset);
    assertEquals(new Point(5, 0), config.portraitOffset);

    assertThrows(MalformedURLException.class,
        () -> ImageConfig.PARSER.parse(reader("{\"image\":\"not a url\"}")));
  }

  @Test
  public void readJsonReturnsDataFor200AndThrowsWithTheMessageOtherwise() throws Exception {
    // lookup returns null, and readData reads the data value as a plain string.
    ResponseParser parser = new ResponseParser() {
      @Override
      public CacheEntry lookup(URL url, boolean insert) {
        return null;
      }

      @Override
      public Object readData(JsonTokenReader reader) {
        return reader.nextString();
      }
    };
    URI uri = URI.create("http://127.0.0.1/api");

    assertEquals("payload", parser.readJson(uri, stream("{\"data\":\"payload\",\"status\":200}")));
    ResponseException error = assertThrows(ResponseException.class, () -> parser.readJson(uri,
        stream("{\"status\":404,\"message\":\"Not found\",\"data\":\"x\"}")));
    assertEquals("Not found", error.getMessage());
  }

  @Test
  public void baseParamsHoldVersionKeyAndDebugFlag() {
    Registry.instance.sdkVersion = "1.2";
    Registry.instance.apiKey = "key";
    // The static flag is reset in finally so it doesn't carry into other tests.
    com.vungle.warren.utility.e_2.d_3 = true;
    try {
      // baseParams is an instance method, so a fresh cache is built just to call it; the version
      // comes back with "/Android" appended.
      Map params = new LruBitmapCache<URL, Object>().baseParams();
      assertEquals("1.2/Android", params.get("sdk_ver"));
      assertEquals("key", params.get("api_key"));
      assertEquals(Boolean.TRUE, params.get("debug"));
    } finally {
      com.vungle.warren.utility.e_2.d_3 = false;
    }
  }

  private static ByteArrayInputStream stream(String text) {
    return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
  }
}
