// Stand-in for Google Play Billing (PurchaseHistoryResponseListener) (not served): the listener type.
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
  void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList);
}
