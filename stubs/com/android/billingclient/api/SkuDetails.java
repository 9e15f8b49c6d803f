// Stand-in for Google Play Billing (SkuDetails) (not served): a product listing read from its Play JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
  private final String originalJson;
  private final JSONObject json;

  /**
   * This stub accepts any JSON object, unlike Play Billing, which throws IllegalArgumentException
   * when productId or type is empty.
   */
  public SkuDetails(String jsonSkuDetails) throws JSONException {
    this.originalJson = jsonSkuDetails;
    this.json = new JSONObject(jsonSkuDetails);
  }

  public String getOriginalJson() { return originalJson; }
  public String getSku() { return json.optString("productId"); }
  public String getType() { return json.optString("type"); }
  public String getTitle() { return json.optString("title"); }
  public String getDescription() { return json.optString("description"); }
  public String getPrice() { return json.optString("price"); }
  public long getPriceAmountMicros() { return json.optLong("price_amount_micros"); }
  public String getPriceCurrencyCode() { return json.optString("price_currency_code"); }
  public String getSubscriptionPeriod() { return json.optString("subscriptionPeriod"); }
  public String getFreeTrialPeriod() { return json.optString("freeTrialPeriod"); }
  public String getIntroductoryPrice() { return json.optString("introductoryPrice"); }
  public long getIntroductoryPriceAmountMicros() { return json.optLong("introductoryPriceAmountMicros"); }
  public int getIntroductoryPriceCycles() { return json.optInt("introductoryPriceCycles"); }
  public String getIntroductoryPricePeriod() { return json.optString("introductoryPricePeriod"); }

  @Override
  public String toString() {
    return "SkuDetails: " + originalJson;
  }
}
