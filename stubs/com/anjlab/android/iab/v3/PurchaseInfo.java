// Stand-in for the anjlab Android In-App Billing v3 library (PurchaseInfo) (not served): Play's purchase JSON, its signature and the parsed data.
package com.anjlab.android.iab.v3;

import org.json.JSONObject;

import java.util.Date;

public class PurchaseInfo {
  public final String responseData;
  public final String signature;
  public final PurchaseData purchaseData;

  public PurchaseInfo(String responseData, String signature) {
    this.responseData = responseData;
    this.signature = signature;
    this.purchaseData = parse(responseData);
  }

  private static PurchaseData parse(String responseData) {
    PurchaseData data = new PurchaseData();
    try {
      JSONObject json = new JSONObject(responseData);
      data.orderId = json.optString("orderId");
      data.packageName = json.optString("packageName");
      data.productId = json.optString("productId");
      data.purchaseTime = new Date(json.optLong("purchaseTime", 0));
      data.purchaseState = json.optInt("purchaseState", 1);
      data.developerPayload = json.optString("developerPayload");
      data.purchaseToken = json.getString("purchaseToken");
      data.autoRenewing = json.optBoolean("autoRenewing");
      return data;
    } catch (org.json.JSONException e) {
      return null;
    }
  }
}
