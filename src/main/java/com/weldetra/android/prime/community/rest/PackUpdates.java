/*
 * Holds the packs array from the packs key and a signature string. Like JsonResponse it extends
 * UnStripable, but it carries no rc or msg of its own.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.PackInfo;
import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

public class PackUpdates extends UnStripable {
  @SerializedName("packs") private PackInfo[] data;
  @SerializedName("signature") private String signature;

  public PackInfo[] getData() {
    return data;
  }

  public String getSignature() {
    return signature;
  }
}
