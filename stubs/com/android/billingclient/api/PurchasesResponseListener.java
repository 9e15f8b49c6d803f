// Stand-in for Google Play Billing (PurchasesResponseListener) (not served): the listener type.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
  void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
