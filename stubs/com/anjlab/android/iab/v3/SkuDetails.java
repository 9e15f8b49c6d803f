// Stand-in for the anjlab Android In-App Billing v3 library (SkuDetails) (not served): a listing read from Play's JSON.
package com.anjlab.android.iab.v3;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
  public final String productId;
  public final String title;
  public final String description;
  public final boolean isSubscription;
  public final String currency;
  public final Double priceValue;
  public final long priceLong;
  public final String priceText;

  public SkuDetails(JSONObject source) throws JSONException {
    String type = source.optString("type");
    this.productId = source.optString("productId");
    this.title = source.optString("title");
    this.description = source.optString("description");
    this.isSubscription = "subs".equalsIgnoreCase(type);
    this.currency = source.optString("price_currency_code");
    this.priceLong = source.optLong("price_amount_micros");
    this.priceValue = priceLong / 1000000d;
    this.priceText = source.optString("price");
  }

  @Override
  public String toString() {
    return String.format("%s: %s(%s) %f in %s (%s)", productId, title, description, priceValue, currency, priceText);
  }
}
