/*
 * Callbacks reporting results of purchase, acknowledgement and consumption steps, each with a
 * success flag and a store tag.
 */
package com.weldetra.android.freeway.premium.iapclient;

import com.weldetra.android.freeway.premium.model.IapProduct;
import com.weldetra.android.freeway.premium.model.IapPurchase;

import java.util.List;

public interface IapClientResponseListener {
  void onPurchased(boolean success, String storeTag, int responseCode, IapPurchase iapPurchase, IapProduct product);

  /**
   * Both later callbacks pass owned items as two separate lists.
   */
  void onAcknowledged(boolean success, String storeTag, List<IapPurchase> allGoogleOwnedItems, List<IapPurchase> allSamsungOwnedItems);

  void onConsumed(boolean success, String storeTag, List<IapPurchase> allGoogleOwnedItems, List<IapPurchase> allSamsungOwnedItems);
}
