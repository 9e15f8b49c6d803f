// Stand-in for Google Play Billing (Purchase) (not served): a purchase read from its Play JSON.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
  private final String originalJson;
  private final String signature;
  private final JSONObject json;

  public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
    this.originalJson = jsonPurchaseInfo;
    this.signature = signature;
    this.json = new JSONObject(jsonPurchaseInfo);
  }

  public String getOriginalJson() {
    return originalJson;
  }

  public String getSignature() {
    return signature;
  }

  public String getOrderId() {
    String orderId = json.optString("orderId");
    return orderId.isEmpty() ? null : orderId;
  }

  public String getPackageName() {
    return json.optString("packageName");
  }

  public List<String> getProducts() {
    return productsOf(json);
  }

  public long getPurchaseTime() {
    return json.optLong("purchaseTime");
  }

  public String getPurchaseToken() {
    return json.optString("token", json.optString("purchaseToken"));
  }

  public boolean isAcknowledged() {
    return json.optBoolean("acknowledged", true);
  }

  public AccountIdentifiers getAccountIdentifiers() {
    String account = json.optString("obfuscatedAccountId", null);
    String profile = json.optString("obfuscatedProfileId", null);
    return account == null && profile == null ? null : new AccountIdentifiers(account, profile);
  }

  /**
   * Not part of Play Billing's public Purchase. It reads "productType" and gives SUBS when the
   * JSON has none.
   */
  String getProductType() {
    return json.optString("productType", BillingClient.ProductType.SUBS);
  }

  /**
   * Not part of Play Billing's public Purchase. It gives a copy whose JSON has acknowledged set to
   * true and keeps the signature.
   */
  Purchase acknowledged() {
    try {
      return new Purchase(new JSONObject(originalJson).put("acknowledged", true).toString(), signature);
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  static List<String> productsOf(JSONObject json) {
    List<String> products = new ArrayList<>();
    JSONArray array = json.optJSONArray("productIds");
    if (array != null) {
      for (int i = 0; i < array.length(); i++) products.add(array.optString(i));
    } else if (json.has("productId")) {
      products.add(json.optString("productId"));
    }
    return products;
  }

  @Override
  public String toString() {
    return "Purchase. Json: " + originalJson;
  }
}
