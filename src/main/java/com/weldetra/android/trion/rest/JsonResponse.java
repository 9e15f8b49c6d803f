/*
 * Gson fills the "msg" and "rc" JSON fields, and the getters expose them read-only.
 */
package com.weldetra.android.trion.rest;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

public class JsonResponse extends UnStripable {
  @SerializedName("msg")
  private String msg;

  /**
   * Stays 0 when "rc" is absent from the JSON.
   */
  @SerializedName("rc")
  private int rc;

  public String getMessage() {
    return msg;
  }

  public int getRc() {
    return rc;
  }
}
