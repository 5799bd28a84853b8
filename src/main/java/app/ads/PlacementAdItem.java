/*
 * Keeps one ad taken from a JSON envelope as a placement reference id plus the ad's JSON text, and
 * rebuilds a c_2 from that text whenever toAdvertisement or getAdId is called.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.vungle.warren.model.c_2;
import com.vungle.warren.utility.e_2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class PlacementAdItem extends AdItem {
    public final String placementReferenceId;
    public final String payloadJson;

    /**
     * Throws if the envelope has no "ads" array or that array is empty, because the first entry is
     * read unconditionally.
     */
    public PlacementAdItem(JsonObject tpatEnvelope, String[] placements) {
        this.placements = placements;

        // Only the first entry of the "ads" array is kept
        JsonElement firstAd = tpatEnvelope.getAsJsonArray("ads").get(0);
        this.placementReferenceId = firstAd.getAsJsonObject().get("placement_reference_id").getAsString();
        this.payloadJson = firstAd.getAsJsonObject().toString();
    }

    @Override
    public int getType() {
        // Fixed type code for this kind of item.
        return 2;
    }

    @NonNull
    public c_2 toAdvertisement() {
        JsonObject adData = e_2.Z(payloadJson).getAsJsonObject();
        c_2 advertisement = new c_2(adData);
        advertisement.P = placementReferenceId;
        advertisement.N = true;
        return advertisement;
    }

    @Override
    public String getAdId() {
        // Reparses payloadJson and builds a new c_2 on every call, so each id lookup pays for a
        // full rebuild.
        return toAdvertisement().e();
    }
}
