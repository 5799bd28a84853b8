/*
 * Builds a layout description directly from a token stream in the constructor: a window aspect
 * ratio, a landscape or portrait orientation, and a list of buttons, each parsed by ButtonConfig
 * from the same reader. Unknown names are skipped, and so are "buttons" and "window_aspect_ratio"
 * when their values have an unexpected token type. The reader is left just past the closing object
 * token.
 */
package app.model;

import android.graphics.PointF;

import java.net.MalformedURLException;
import java.util.ArrayList;

/**
 *  布局配置樣式
 *
 */
public final class LayoutConfig {

  /**
   * 窗口寬高比
   */
  public PointF windowAspectRatio;

  /**
   * 定義方向是 未指定
   * */
  public Orientation orientation = Orientation.UNSPECIFIED;

  /**
   * 按鈕配置列表
   */
  public final ArrayList<ButtonConfig> buttons = new ArrayList<>();


  public LayoutConfig(JsonTokenReader reader) throws MalformedURLException, ConfigParseException {
    super();

    // token codes: 1 begins an array, 2 ends it, 3 begins an object, 4 ends it
    reader.expect(3);
    while (reader.hasNext()) {
      String name = reader.nextName();

      // The peek check means a "buttons" value that is not an array falls through to skipValue
      // instead of being parsed.
      if ("buttons".equals(name) && reader.peek() == 1) {
        reader.expect(1);
        while (reader.hasNext()) {
          buttons.add(new ButtonConfig(reader));
        }
        reader.expect(2);
      } else if ("window_aspect_ratio".equals(name) && reader.peek() == 3) {
        PointF ratio = new PointF();
        reader.expect(3);
        while (reader.hasNext()) {

          name = reader.nextName();

          if ("width".equals(name)) {
            ratio.x = (float) reader.nextDouble();
          } else if ("height".equals(name)) {
            ratio.y = (float) reader.nextDouble();
          } else {
            reader.skipValue();
          }
        }
        reader.expect(4);

        // a zero width or height leaves the ratio unset
        if (ratio.x != 0f && ratio.y != 0f) {
          // For example, width 16 and height 9 store (16, 9), while width 16 with no height keeps
          // the previous value, null by default.
          windowAspectRatio = ratio;
        }
      } else if ("orientation".equals(name)) {

        String orientationString = reader.nextString();

        // Any other string keeps the current value: UNSPECIFIED, or whatever an earlier
        // "orientation" key set.
        if ("landscape".equals(orientationString)) {
          orientation = Orientation.LANDSCAPE;
        } else if ("portrait".equals(orientationString)) {
          orientation = Orientation.PORTRAIT;
        }

      } else {
        reader.skipValue();
      }
    }

    reader.expect(4);
  }


}
