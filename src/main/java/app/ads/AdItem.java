/*
 * Serializable base for ad entries: an id, an integer type code, and placement names.
 */
package app.ads;

import java.io.Serializable;

public abstract class AdItem implements Serializable {
    public String[] placements = new String[0];;

    public abstract String getAdId();

    public abstract int getType();
}
