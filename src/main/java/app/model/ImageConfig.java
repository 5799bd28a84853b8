/*
 * Holds an image location plus separate x/y offsets for landscape and portrait, and reads them
 * from a token stream through the nested parser. The parser expects an object: its "image" string
 * becomes a URL-backed ImageUrl, and its "landscape" and "portrait" objects each carry an "offset"
 * object with integer x and y. Unknown keys are skipped. Each of the three values stays null when
 * its key is absent, and an empty image string also leaves the image null.
 */
package app.model;

import android.graphics.Point;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 自定義圖像配置
 *
 */
public final class ImageConfig {

  /**
   * 圖像 url 鏈接
   */
  public final ImageUrl imageUrl;

  /**
   * 橫風景圖象 偏移量
   */
  public final Point landscapeOffset;

  /**
   * 豎風景圖像 偏移量
   */
  public final Point portraitOffset;


  public ImageConfig(ImageUrl imageUrl, Point landscapeOffset, Point portraitOffset) {
    super();
    this.imageUrl = imageUrl;
    this.landscapeOffset = landscapeOffset;
    this.portraitOffset = portraitOffset;
  }

  public static final class ImageConfigParser extends ValueParser<ImageConfig> {
    @Override
    public ImageConfig parse(final JsonTokenReader reader) throws MalformedURLException {
      ImageUrl imageUrl = null;
      Point landscapeOffset = null;
      Point portraitOffset = null;
      // token codes: 3 begins an object, 4 ends it
      reader.expect(3);
      while (reader.hasNext()) {
        String name = reader.nextName();
        if ("image".equals(name)) {
          String imageUrlString = reader.nextString();
          if (!TextUtils.isEmpty(imageUrlString)) {
            // A non-empty string that is not a valid URL makes parse throw MalformedURLException.
            imageUrl = new ImageUrl(new URL(imageUrlString));
          }
        } else if ("landscape".equals(name)) {
          landscapeOffset = parseOffset(reader);
        } else if ("portrait".equals(name)) {
          portraitOffset = parseOffset(reader);
        } else {
          reader.skipValue();
        }
      }
      reader.expect(4);

      return new ImageConfig(imageUrl, landscapeOffset, portraitOffset);
    }

    private static Point parseOffset(final JsonTokenReader reader) {
      Point offset = null;
      reader.expect(3);
      while (reader.hasNext()) {
        if ("offset".equals(reader.nextName())) {
          // A missing x or y stays 0, so an empty offset object yields Point(0, 0).
          int x = 0;
          int y = 0;
          reader.expect(3);
          while (reader.hasNext()) {
            String name = reader.nextName();
            if ("x".equals(name)) {
              x = reader.nextInt();
            } else if ("y".equals(name)) {
              y = reader.nextInt();
            } else {
              reader.skipValue();
            }
          }
          reader.expect(4);
          // If several "offset" keys appear, the last one wins.
          offset = new Point(x, y);
        } else {
          reader.skipValue();
        }
      }
      reader.expect(4);

      // Null when the object has no "offset" key.
      return offset;
    }
  }
  public static final ImageConfigParser PARSER = new ImageConfigParser();

}
