// Stand-in for Google Play Billing (test side) (not served): the purchases, catalog and next purchase flow's purchase the stand-in store answers with; empty unless a test sets them.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingStandIn {
  private static final List<Purchase> purchases = new ArrayList<>();
  private static final List<ProductDetails> products = new ArrayList<>();
  private static final List<SkuDetails> skuDetails = new ArrayList<>();
  private static Purchase nextPurchase;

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

  /** For tests only: the purchase the next purchase flow ends with, as if the user paid in the store (it is then owned). */
  public static synchronized void setNextPurchase(Purchase purchase) {
    nextPurchase = purchase;
  }

  public static synchronized void reset() {
    nextPurchase = null;
    purchases.clear();
    products.clear();
    skuDetails.clear();
  }

  /** The purchase a flow ends with, once, now owned; null when no test set one. */
  static synchronized Purchase completePurchase() {
    Purchase bought = nextPurchase;
    nextPurchase = null;
    if (bought != null) purchases.add(bought);
    return bought;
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
