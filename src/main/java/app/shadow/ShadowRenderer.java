package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;

import androidx.core.graphics.ColorUtils;

/**
 * 影子渲染顯示效果
 * */
public final class ShadowRenderer {


  /**
   * Static arrays are shared by all instances. The color arrays match the position arrays in
   * length (3 and 4).
   */
  public static final int[] startColors = new int[3];
  public static final float[] startPositions = {0f, .5f, 1f};
  public static final int[] endColors = new int[4];
  public static final float[] endPositions = {0f, 0f, .5f, 1f};
  @NonNull
  public final Paint cornerPaint;
  @NonNull
  public final Paint edgePaint;
  @NonNull
  public final Paint edgeLinePaint;
  public final Paint clearPaint;
  /*the start color of a shadow*/
  public int startColor;
  /*the middle color of a shadow*/
  public int middleColor;
  /*the end color of a shadow*/
  public int endColor;

  public ShadowRenderer() {

    edgePaint = new Paint();
    clearPaint = new Paint();

    // Writes edgePaint, so edgePaint must exist before this call. cornerPaint is created
    // afterwards and is untouched.
    setShadowColor(Color.BLACK);

    // 透明色
    clearPaint.setColor(Color.TRANSPARENT);

    //抖動
    cornerPaint = new Paint(Paint.DITHER_FLAG);
    cornerPaint.setStyle(Paint.Style.FILL);

    //拷貝 cornerPaint
    edgeLinePaint = new Paint(cornerPaint);

  }


  /**
   * derive the shadow colors from the given color
   */
  public void setShadowColor(final int shadowColor) {
    // Only startColor reaches edgePaint. The middle and end colors are just stored in fields.
    startColor = ColorUtils.setAlphaComponent(shadowColor, 68);
    middleColor = ColorUtils.setAlphaComponent(shadowColor, 20);
    endColor = ColorUtils.setAlphaComponent(shadowColor, 0);
    edgePaint.setColor(startColor);
  }


  public final Path path = new Path();



}
