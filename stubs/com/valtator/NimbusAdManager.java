// Stand-in for the Nimbus ad SDK (com.valtator.NimbusAdManager): runs a bid request. The stand-in has no ad
// server, so every request ends in no-fill (NO_BID).
package com.valtator;

import android.content.Context;

import com.valtator.request.NimbusRequest;
import com.valtator.request.RequestManager;

public class NimbusAdManager {
  public void makeRequest(Context context, NimbusRequest request, RequestManager.Listener listener) {
    listener.onError(new NimbusError(NimbusError.ErrorType.NO_BID, "No bid", null));
  }
}
