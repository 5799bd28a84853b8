package app.network;

/**
 * The capacity a hash map needs to hold a number of entries without growing, at the default load
 * factor of 0.75.
 */
public final class MapCapacity {

    public static int forSize(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) (expectedSize / 0.75f + 1f);
        }
        return Integer.MAX_VALUE;
    }
}
