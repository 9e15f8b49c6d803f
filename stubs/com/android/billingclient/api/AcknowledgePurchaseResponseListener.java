// Stand-in for Google Play Billing (AcknowledgePurchaseResponseListener) (not served): the listener type.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
  void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
