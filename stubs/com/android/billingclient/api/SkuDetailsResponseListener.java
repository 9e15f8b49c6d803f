// Stand-in for Google Play Billing (SkuDetailsResponseListener) (not served): the listener type.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
  void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
