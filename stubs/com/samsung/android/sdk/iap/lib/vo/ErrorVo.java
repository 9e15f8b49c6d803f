// Stand-in for Samsung In-App Purchase (ErrorVo) (not served): an error code and text.
package com.samsung.android.sdk.iap.lib.vo;

public class ErrorVo {
  private int errorCode;
  private String errorString = "";
  private String extraString = "";

  public void setError(int errorCode, String errorString) {
    this.errorCode = errorCode;
    this.errorString = errorString;
  }

  public int getErrorCode() { return errorCode; }
  public String getErrorString() { return errorString; }
  public String getExtraString() { return extraString; }

  public String dump() {
    return "ErrorCode    : " + errorCode + "\nErrorString  : " + errorString + "\nExtraString  : " + extraString;
  }
}
