package com.weldetra.android.freeway.premium;

import com.weldetra.android.freeway.premium.model.IapProduct;
import com.weldetra.android.freeway.premium.model.IapPurchase;

import java.util.List;

/**
 * What IapAgent tells its one event listener: the outcome of a purchase flow, of consuming or
 * acknowledging owned purchases, of verifying purchases with the server, and of reloading the
 * user's plan. Every outcome is reported, failures included.
 */
public interface IapAgentEventListener {
  void onPurchased(boolean success, String msg, int code, IapPurchase purchase, IapProduct product);

  void onConsumed(boolean success, String msg, List<IapPurchase> purchases, List<IapPurchase> consumedPurchases);

  void onAcknowledged(boolean success, String msg, List<IapPurchase> purchases, List<IapPurchase> acknowledgedPurchases);

  void onVerified(boolean success, String msg, List<IapPurchase> purchases, List<IapPurchase> verifiedPurchases);

  void onPlanUpdated(boolean success, String msg);
}
