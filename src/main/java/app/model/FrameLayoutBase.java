package app.model;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that turns its children by quarter turns. On an odd count the children are
 * measured and laid out with width and height swapped, so once turned they fill the frame.
 */
public class FrameLayoutBase extends FrameLayout {

  private int rotationCount;

  public FrameLayoutBase(final Context context) {
    super(context);
  }

  public void setRotationCount(final int rotationCount) {
    if (this.rotationCount == rotationCount) {
      return;
    }
    this.rotationCount = rotationCount;
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).setRotation(90f * rotationCount);
    }
    requestLayout();
  }

  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    if (rotationCount % 2 == 0) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    super.onMeasure(heightMeasureSpec, widthMeasureSpec);
    setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
  }

  @Override
  protected void onLayout(final boolean changed, final int left, final int top, final int right,
                          final int bottom) {
    if (rotationCount % 2 == 0) {
      super.onLayout(changed, left, top, right, bottom);
      return;
    }
    int width = right - left;
    int height = bottom - top;
    // a height x width box centred in the frame; turned about its centre it covers the frame
    int childLeft = (width - height) / 2;
    int childTop = (height - width) / 2;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      child.layout(childLeft, childTop, childLeft + height, childTop + width);
    }
  }
}
