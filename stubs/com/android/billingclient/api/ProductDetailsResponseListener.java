// Stand-in for Google Play Billing (ProductDetailsResponseListener) (not served): the listener type.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
  void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
