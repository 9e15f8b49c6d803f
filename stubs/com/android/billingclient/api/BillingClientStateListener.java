// Stand-in for Google Play Billing (BillingClientStateListener) (not served): the listener type.
package com.android.billingclient.api;

public interface BillingClientStateListener {
  void onBillingSetupFinished(BillingResult billingResult);

  void onBillingServiceDisconnected();
}
