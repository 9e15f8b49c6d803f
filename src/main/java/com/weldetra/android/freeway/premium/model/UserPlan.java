/*
 * Gson data model for a single plan entry; the SerializedName annotations map JSON keys to fields,
 * and plain getters read them back.
 */
package com.weldetra.android.freeway.premium.model;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

public class UserPlan extends UnStripable {
  /**
   * When a key is absent from the JSON, numeric fields stay at 0 and string fields stay null.
   */
  @SerializedName("time_expired")
  long timeExpired;
  @SerializedName("android_renewable")
  long androidRenewable;
  @SerializedName("plan")
  String plan;
  @SerializedName("renew_period")
  String renewPeriod;

  public long getAndroidRenewable() {
    return androidRenewable;
  }

  public String getPlan() {
    return plan;
  }

  public String getRenewPeriod() {
    return renewPeriod;
  }

  public long getTimeExpired() {
    return timeExpired;
  }
}
