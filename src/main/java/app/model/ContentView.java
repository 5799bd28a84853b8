package app.model;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view that draws a piece of content, in its portrait or its landscape form.
 */
public class ContentView extends FrameLayout {

  public boolean landscape;

  public ContentView(final Context context) {
    super(context);
  }

  public void setLandscape(final boolean landscape) {
    this.landscape = landscape;
    requestLayout();
  }
}
