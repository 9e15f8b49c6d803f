// Stand-in for Samsung In-App Purchase (ConsumeVo) (not served): the result of consuming one purchase.
package com.samsung.android.sdk.iap.lib.vo;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsumeVo {
  private final String purchaseId;
  private final int statusCode;
  private final String statusString;

  public ConsumeVo(String jsonString) {
    JSONObject json;
    try {
      json = new JSONObject(jsonString);
    } catch (JSONException e) {
      json = new JSONObject();
    }
    purchaseId = json.optString("mPurchaseId");
    statusCode = json.optInt("mStatusCode");
    statusString = json.optString("mStatusString");
  }

  public String getPurchaseId() { return purchaseId; }
  public int getStatusCode() { return statusCode; }
  public String getStatusString() { return statusString; }

  public String dump() {
    return "PurchaseId : " + purchaseId + "\nStatusCode : " + statusCode + "\nStatusString : " + statusString;
  }
}
