package app.model;

/**
 * Screen orientations. Each device family lists NATURAL, RIGHT, REVERSE and LEFT in that order,
 * so a constant's distance from its family's {@link #base} is its rotation in quarter turns.
 */
public enum Orientation {
  UNSPECIFIED,
  PORTRAIT,
  LANDSCAPE,
  NATURAL_PORTRAIT,
  RIGHT_PORTRAIT,
  REVERSE_PORTRAIT,
  LEFT_PORTRAIT,
  NATURAL_LANDSCAPE,
  RIGHT_LANDSCAPE,
  REVERSE_LANDSCAPE,
  LEFT_LANDSCAPE,
  NATURAL_SQUARE,
  RIGHT_SQUARE,
  REVERSE_SQUARE,
  LEFT_SQUARE;

  /** The family's NATURAL_ constant; null for the three plain values. */
  public Orientation base;
  /** PORTRAIT or LANDSCAPE for the device families of that shape; null otherwise. */
  public Orientation group;

  static {
    Orientation[] all = values();
    for (int i = NATURAL_PORTRAIT.ordinal(); i < all.length; i++) {
      int family = (i - NATURAL_PORTRAIT.ordinal()) / 4;
      all[i].base = all[NATURAL_PORTRAIT.ordinal() + family * 4];
      all[i].group = family == 0 ? PORTRAIT : family == 1 ? LANDSCAPE : null;
    }
  }
}
