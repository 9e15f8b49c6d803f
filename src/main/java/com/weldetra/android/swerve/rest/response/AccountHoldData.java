/*
 * Gson model of the account-hold response, holding a hold flag and a reshow duration, both read
 * through getters. The status flag defaults to false when its key is absent.
 */
package com.weldetra.android.swerve.rest.response;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountHoldData extends UnStripable {
  @SerializedName("status")
  @Expose
  boolean status = false;

  @SerializedName("reshow_duration")
  @Expose
  long duration;

  public long getReshowDuration() {
    return duration;
  }

  public boolean isAccountHold() {
    return status;
  }
}
