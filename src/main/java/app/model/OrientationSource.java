package app.model;

/**
 * The assets a piece of content is drawn from. Content can be drawn on a side only when the image
 * and that side's image and layout are all present.
 */
public class OrientationSource {

  public Object imageUrl;
  public Object portraitImage;
  public Object portraitLayout;
  public Object landscapeImage;
  public Object landscapeLayout;
}
