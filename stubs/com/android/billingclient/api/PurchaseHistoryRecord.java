// Stand-in for Google Play Billing (PurchaseHistoryRecord) (not served): a past purchase read from its Play JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class PurchaseHistoryRecord {
  private final String originalJson;
  private final String signature;
  private final JSONObject json;

  /**
   * Bad JSON throws IllegalArgumentException here, where Play Billing's constructor throws a
   * checked JSONException.
   */
  public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) {
    this.originalJson = jsonPurchaseInfo;
    this.signature = signature;
    try {
      this.json = new JSONObject(jsonPurchaseInfo);
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
  }

  public String getOriginalJson() {
    return originalJson;
  }

  public String getSignature() {
    return signature;
  }

  public List<String> getProducts() {
    return Purchase.productsOf(json);
  }

  public long getPurchaseTime() {
    return json.optLong("purchaseTime");
  }

  public String getPurchaseToken() {
    return json.optString("token", json.optString("purchaseToken"));
  }

  @Override
  public String toString() {
    return "PurchaseHistoryRecord. Json: " + originalJson;
  }
}
