// Stand-in for the Vungle SDK's advertisement model (the SDK is not served here): built from one
// ad's JSON, it gives the ad's id and holds the placement id and flag its callers set.
package com.vungle.warren.model;

import com.google.gson.JsonObject;

public class c_2 {
  private final String id;

  /** The placement the ad was fetched for. */
  public String P;
  /** Set by placement items built from a bid envelope. */
  public boolean N;

  public c_2(JsonObject ad) {
    this.id = ad.get("id").getAsString();
  }

  public String e() {
    return id;
  }
}
