// Stand-in for the Nimbus ad SDK (com.valtator.render.NimbusAdView): the view an ad renders into; e is its controller.
package com.valtator.render;

import android.content.Context;
import android.widget.FrameLayout;

public class NimbusAdView extends FrameLayout {
  public AdController e;

  public NimbusAdView(Context context) {
    super(context);
  }
}
