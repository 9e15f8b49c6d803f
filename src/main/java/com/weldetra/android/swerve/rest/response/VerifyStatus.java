/*
 * Gson model of the iap/verify response, holding one integer status.
 */
package com.weldetra.android.swerve.rest.response;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

public class VerifyStatus extends UnStripable {
  @SerializedName("status")
  int status;
}
