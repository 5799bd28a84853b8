package app.network;

import com.tapjoy.TJPlacement;

import app.model.CacheMap;

/**
 * The placements created so far, by name.
 */
public final class PlacementStore {
    public static final CacheMap<String, TJPlacement> placements = new CacheMap<>();
}
