// Stand-in for Google Play Billing (PurchasesUpdatedListener) (not served): the listener type.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
  void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
