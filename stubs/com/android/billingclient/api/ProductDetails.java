// Stand-in for Google Play Billing (ProductDetails) (not served): a product and its offers read from Play's JSON.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * This class defines no equals or hashCode, so two details parsed from the same JSON are unequal
 * here as list items or map keys, unlike the library, which compares them by their JSON string.
 */
public final class ProductDetails {
  private final String originalJson;
  private final JSONObject json;

  public ProductDetails(String jsonString) throws JSONException {
    this.originalJson = jsonString;
    this.json = new JSONObject(jsonString);
  }

  public String getProductId() { return json.optString("productId"); }
  public String getProductType() { return json.optString("type"); }
  public String getTitle() { return json.optString("title"); }
  public String getName() { return json.optString("name"); }
  public String getDescription() { return json.optString("description"); }

  public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
    JSONObject offer = json.optJSONObject("oneTimePurchaseOfferDetails");
    return offer == null ? null : new OneTimePurchaseOfferDetails(offer);
  }

  public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
    JSONArray offers = json.optJSONArray("subscriptionOfferDetails");
    if (offers == null) return null;
    List<SubscriptionOfferDetails> list = new ArrayList<>();
    for (int i = 0; i < offers.length(); i++) list.add(new SubscriptionOfferDetails(offers.optJSONObject(i)));
    return list;
  }

  @Override
  public String toString() {
    return "ProductDetails{jsonString='" + originalJson + "'}";
  }

  public static final class OneTimePurchaseOfferDetails {
    private final JSONObject json;

    OneTimePurchaseOfferDetails(JSONObject json) {
      this.json = json;
    }

    public String getFormattedPrice() { return json.optString("formattedPrice"); }
    public long getPriceAmountMicros() { return json.optLong("priceAmountMicros"); }
    public String getPriceCurrencyCode() { return json.optString("priceCurrencyCode"); }
  }

  public static final class SubscriptionOfferDetails {
    private final JSONObject json;

    SubscriptionOfferDetails(JSONObject json) {
      this.json = json;
    }

    public String getBasePlanId() { return json.optString("basePlanId"); }

    public String getOfferId() {
      String id = json.optString("offerId");
      return id.isEmpty() ? null : id;
    }

    public String getOfferToken() { return json.optString("offerIdToken"); }

    public List<String> getOfferTags() {
      List<String> tags = new ArrayList<>();
      JSONArray array = json.optJSONArray("offerTags");
      if (array != null) for (int i = 0; i < array.length(); i++) tags.add(array.optString(i));
      return tags;
    }

    public PricingPhases getPricingPhases() {
      JSONArray phases = json.optJSONArray("pricingPhases");
      return new PricingPhases(phases == null ? new JSONArray() : phases);
    }
  }

  public static final class PricingPhases {
    private final List<PricingPhase> pricingPhaseList = new ArrayList<>();

    PricingPhases(JSONArray phases) {
      for (int i = 0; i < phases.length(); i++) pricingPhaseList.add(new PricingPhase(phases.optJSONObject(i)));
    }

    public List<PricingPhase> getPricingPhaseList() { return pricingPhaseList; }
  }

  public static final class PricingPhase {
    private final JSONObject json;

    PricingPhase(JSONObject json) {
      this.json = json;
    }

    public String getFormattedPrice() { return json.optString("formattedPrice"); }
    public long getPriceAmountMicros() { return json.optLong("priceAmountMicros"); }
    public String getPriceCurrencyCode() { return json.optString("priceCurrencyCode"); }
    public String getBillingPeriod() { return json.optString("billingPeriod"); }
    public int getBillingCycleCount() { return json.optInt("billingCycleCount"); }
    public int getRecurrenceMode() { return json.optInt("recurrenceMode"); }
  }
}
