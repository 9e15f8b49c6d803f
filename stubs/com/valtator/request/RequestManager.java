// Stand-in for the Nimbus ad SDK (com.valtator.request.RequestManager): the answer to a bid request.
package com.valtator.request;

import com.valtator.NimbusError;

public interface RequestManager {
  interface Listener {
    void onAdResponse(NimbusResponse nimbusResponse);

    void onError(NimbusError error);
  }
}
