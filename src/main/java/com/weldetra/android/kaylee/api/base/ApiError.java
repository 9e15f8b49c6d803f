/*
 * Gson model of an error body, with a code under "rc" and a message under "err_msg" or "msg".
 */
package com.weldetra.android.kaylee.api.base;

import android.text.TextUtils;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

public class ApiError extends UnStripable {

  @SerializedName("rc")
  private int rc;

  @SerializedName("err_msg")
  private String errorMsg;

  @SerializedName("msg")
  private String msg;

  public String getErrorMsg() {
    // Prefers err_msg, falls back to msg, and returns an empty string instead of null when both
    // are empty.
    if (!TextUtils.isEmpty(errorMsg)) return errorMsg;
    else if (!TextUtils.isEmpty(msg)) return msg;
    else return "";
  }

  public int getRc() {
    return rc;
  }

  public void setErrorMsg(String errorMsg) {
    this.errorMsg = errorMsg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public void setRc(int rc) {
    this.rc = rc;
  }
}
