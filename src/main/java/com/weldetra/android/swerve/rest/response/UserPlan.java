/*
 * Gson model for one entry of the plans array in UserPlans, holding a plan name and two numeric
 * values, time_expired and android_renewable, which are both parsed as long.
 */
package com.weldetra.android.swerve.rest.response;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

public class UserPlan extends UnStripable {
  @SerializedName("plan")
  String plan;

  @SerializedName("time_expired")
  long timeExpired;

  @SerializedName("android_renewable")
  long androidRenewable;

  public long getAndroidRenewable() {
    return androidRenewable;
  }

  public String getPlan() {
    return plan;
  }

  public long getTimeExpired() {
    return timeExpired;
  }
}
