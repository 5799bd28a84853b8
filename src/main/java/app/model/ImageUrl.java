package app.model;

import java.net.URL;

/** The address of an image to load. */
public final class ImageUrl {
  public final URL url;

  public ImageUrl(URL url) {
    this.url = url;
  }
}
