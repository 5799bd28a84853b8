/*
 * Hosts one full-size content view. On every measure pass it works out the display's physical
 * orientation from its size and rotation, then decides whether the content draws in portrait or
 * landscape mode and how many quarter turns to rotate it. The choice depends on which complete
 * image and layout sets the orientation source has. With both sets the content follows the device.
 * With only a portrait set, a landscape device gets rotated portrait content. Otherwise landscape
 * is drawn, turned once on portrait devices. The content view is told about landscape mode only
 * when the requested mode changes.
 */
package app.model;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Display;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 自動調整主要內容佈局
 *
 * A layout that adjusts its rotation and content mode to the detected device orientation.
 */
public final class OrientationAwareLayout extends FrameLayoutBase {

  /**
   * The last mode passed to the content view; starting at null makes the first measure call
   * setLandscape.
   */
  public Orientation currentOrientation;

  /**
   * 方向配置
   */
  public final OrientationSource orientationSource;

  /**
   * 主要內容視圖
   */
  public final ContentView contentView;


  public OrientationAwareLayout(final Context context, final OrientationSource orientationSource,
                                final ContentView contentView) {
    super(context);
    this.orientationSource = orientationSource;
    this.contentView = contentView;

    //ContentView 的佈局屬性
    addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    // to force this
    currentOrientation = null;
  }


  /**
   * 度量及是否是橫向
   * 旋轉計數
   * 參數 widthMeasureSpec 父容器施加水平約束【int】
   * heightMeasureSpec 父容器的垂直約束【int】
   * */
  @Override
  public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

    // 設備信息
    Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    int rotation = display.getRotation(); // constants 0, 1, 2, 3
    Point size = new Point();
    display.getSize(size);

    // 設備信息方向
    Orientation actualOrientation;

    // A width below the height counts as portrait, a larger one as landscape, and equal sides as
    // square. Each case then maps the rotation to one of four variants; for example, a tall
    // display at ROTATION_90 gives RIGHT_PORTRAIT.
    if (size.x < size.y) {
      // Masking with 3 keeps the value in 0..3, so the default branch covers ROTATION_0.
      switch (rotation & 0x3) {
        case Surface.ROTATION_90:
          actualOrientation = Orientation.RIGHT_PORTRAIT;
          break;
        case Surface.ROTATION_180:
          actualOrientation = Orientation.REVERSE_PORTRAIT;
          break;
        case Surface.ROTATION_270:
          actualOrientation = Orientation.LEFT_PORTRAIT;
          break;
        default:
          actualOrientation = Orientation.NATURAL_PORTRAIT;
      }
    } else if (size.x > size.y) {
      switch (rotation & 0x3) {
        case Surface.ROTATION_90:
          actualOrientation = Orientation.RIGHT_LANDSCAPE;
          break;
        case Surface.ROTATION_180:
          actualOrientation = Orientation.REVERSE_LANDSCAPE;
          break;
        case Surface.ROTATION_270:
          actualOrientation = Orientation.LEFT_LANDSCAPE;
          break;
        default:
          actualOrientation = Orientation.NATURAL_LANDSCAPE;
      }
    } else {
      // 方屏
      switch (rotation & 0x3) {
        case Surface.ROTATION_90:
          actualOrientation = Orientation.RIGHT_SQUARE;
          break;
        case Surface.ROTATION_180:
          actualOrientation = Orientation.REVERSE_SQUARE;
          break;
        case Surface.ROTATION_270:
          actualOrientation = Orientation.LEFT_SQUARE;
          break;
        default:
          actualOrientation = Orientation.NATURAL_SQUARE;
      }
    }

    // 豎向資源齊全的時候
    boolean portraitUsable = (orientationSource.imageUrl != null) && (orientationSource.portraitImage
        != null) && (orientationSource.portraitLayout != null);

    // 橫向資源齊全的時候
    boolean landscapeUsable = (orientationSource.imageUrl != null) && (orientationSource.landscapeImage
        != null) && (orientationSource.landscapeLayout != null);

    Orientation baseOrientation = actualOrientation.base;
    Orientation orientationGroup = actualOrientation.group;

    // 我們嘗試請求以確定正確的繪製模式
    Orientation requestedOrientation;
    int requestedRotation;

    // Without a complete portrait set, the else branch draws landscape whether or not landscape
    // resources exist.
    if (portraitUsable) {

      if (landscapeUsable) {
        // An orientation counts as portrait when it is PORTRAIT itself or its group is PORTRAIT,
        // and likewise for landscape.
        boolean isPortrait = (actualOrientation == Orientation.PORTRAIT)
            || (orientationGroup == Orientation.PORTRAIT);
        boolean isLandscape = (actualOrientation == Orientation.LANDSCAPE)
            || (orientationGroup == Orientation.LANDSCAPE);

        if (isPortrait) {
          requestedOrientation = Orientation.PORTRAIT;
        } else if (isLandscape) {
          requestedOrientation = Orientation.LANDSCAPE;
        } else {
          // the device gives no answer, so go off the configuration
          Orientation configured;
          switch (getContext().getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
              configured = Orientation.PORTRAIT;
              break;
            case Configuration.ORIENTATION_LANDSCAPE:
              configured = Orientation.LANDSCAPE;
              break;
            default:
              configured = Orientation.UNSPECIFIED;
          }
          // A configuration that is neither portrait nor landscape becomes UNSPECIFIED and then
          // selects LANDSCAPE unless that value's group is PORTRAIT.
          requestedOrientation = (configured == Orientation.PORTRAIT)
              || (configured.group == Orientation.PORTRAIT)
              ? Orientation.PORTRAIT : Orientation.LANDSCAPE;
        }
        // With both sets the content follows the device, so no extra rotation is applied.
        requestedRotation = 0;

      } else if ((actualOrientation == Orientation.LANDSCAPE)
          || (orientationGroup == Orientation.LANDSCAPE)) {

        // only portrait can be drawn, so rotate the content
        requestedOrientation = Orientation.PORTRAIT;

        // check: did we rotate left or right here?
        int rotationSteps = baseOrientation != null
            ? actualOrientation.ordinal() - baseOrientation.ordinal() : 0;
        // The step count is the ordinal distance from the base orientation. A distance of exactly
        // 3 gives one quarter turn; any other distance, including the 0 used when base is null,
        // gives three.
        requestedRotation = rotationSteps == 3 ? 1 : 3;
      } else {
        requestedOrientation = Orientation.PORTRAIT;
        requestedRotation = 0;
      }

    } else {

      // 只能橫向繪製，豎著的設備需要旋轉
      requestedOrientation = Orientation.LANDSCAPE;
      // One quarter turn when the device counts as portrait, none otherwise, so landscape and
      // square devices stay unrotated.
      requestedRotation = (actualOrientation == Orientation.PORTRAIT)
          || (orientationGroup == Orientation.PORTRAIT) ? 1 : 0;
    }

    // Applied on every pass, before the mode check, so the rotation can change even when the mode
    // stays the same.
    setRotationCount(requestedRotation);


    if (currentOrientation != requestedOrientation) {
      currentOrientation = requestedOrientation;
      boolean landscapeMode = (requestedOrientation == Orientation.LANDSCAPE)
          || (requestedOrientation.group == Orientation.LANDSCAPE);
      contentView.setLandscape(landscapeMode);
    }

    // The parent measure runs last, after the rotation and the content mode have been updated.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

  }
}
