// Stand-in for Google Play Billing (ConsumeResponseListener) (not served): the listener type.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
  void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
