/*
 * Gson target that reads only the JSON placement_id key into a private field.
 */
package com.weldetra.android.prime.ad.bean;

import com.google.gson.annotations.SerializedName;

public class AdPlacementHolder {
  @SerializedName("placement_id") private String placementId;
}
