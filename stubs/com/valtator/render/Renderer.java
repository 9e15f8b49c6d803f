// Stand-in for the Nimbus ad SDK (com.valtator.render.Renderer): renders a bid into an ad view.
package com.valtator.render;

import com.valtator.NimbusError;

public interface Renderer {
  interface Listener {
    void onAdRendered(AdController controller);

    void onError(NimbusError error);
  }
}
