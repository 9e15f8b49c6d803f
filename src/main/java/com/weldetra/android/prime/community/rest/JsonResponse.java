package com.weldetra.android.prime.community.rest;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

/**
 * Common fields of a community server response: a result code {@literal rc} and a message {@literal msg}.
 */
public class JsonResponse extends UnStripable {
  /**
   * rc stays 0 and msg stays null when the server omits them.
   */
  @SerializedName("rc") private int rc;
  @SerializedName("msg") private String msg;

  public String getMessage() {
    return msg;
  }

  public int getRc() {
    return rc;
  }
}
