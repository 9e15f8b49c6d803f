// Stand-in for the Nimbus ad SDK (com.valtator.render.AdController): controls a rendered ad; e() is its view.
package com.valtator.render;

import android.view.View;

public abstract class AdController {
  public abstract View e();
}
