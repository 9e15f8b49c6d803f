// Stand-in for Google Play Billing (test side) (not served): the purchases and catalog the stand-in store answers with; empty unless a test sets them.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingStandIn {
  private static final List<Purchase> purchases = new ArrayList<>();
  private static final List<ProductDetails> products = new ArrayList<>();
  private static final List<SkuDetails> skuDetails = new ArrayList<>();

  private BillingStandIn() {}

  /** For tests only: the purchases the store reports as owned. */
  public static synchronized void setPurchases(List<Purchase> owned) {
    purchases.clear();
    purchases.addAll(owned);
  }

  /** For tests only: the catalog the store answers product queries with. */
  public static synchronized void setCatalog(List<ProductDetails> productDetails, List<SkuDetails> skus) {
    products.clear();
    products.addAll(productDetails);
    skuDetails.clear();
    skuDetails.addAll(skus);
  }

  public static synchronized void reset() {
    purchases.clear();
    products.clear();
    skuDetails.clear();
  }

  static synchronized List<Purchase> purchases() {
    return new ArrayList<>(purchases);
  }

  static synchronized List<ProductDetails> products() {
    return Collections.unmodifiableList(new ArrayList<>(products));
  }

  static synchronized List<SkuDetails> skuDetails() {
    return new ArrayList<>(skuDetails);
  }

  static synchronized boolean acknowledge(String token) {
    for (int i = 0; i < purchases.size(); i++) {
      Purchase p = purchases.get(i);
      if (p.getPurchaseToken().equals(token)) {
        purchases.set(i, p.acknowledged());
        return true;
      }
    }
    return false;
  }

  static synchronized boolean consume(String token) {
    return purchases.removeIf(p -> p.getPurchaseToken().equals(token));
  }
}
