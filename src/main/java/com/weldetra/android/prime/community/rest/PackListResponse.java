/*
 * Wraps the updates object, which holds the pack data and a signature returned by getPackInfo.
 */
package com.weldetra.android.prime.community.rest;

import com.google.gson.annotations.SerializedName;

public class PackListResponse extends JsonResponse {
  @SerializedName("updates") private PackUpdates updates;

  public PackUpdates getUpdates() {
    return updates;
  }
}
