// Stand-in for the Nimbus ad SDK (com.valtator.render.BlockingAdController): the controller of an ad shown in a
// NimbusAdViewDialog; j says the dialog is showing, a() destroys the ad.
package com.valtator.render;

import android.view.View;

public class BlockingAdController extends AdController {
  public final NimbusAdViewDialog dialog;
  public boolean j;

  public BlockingAdController(NimbusAdViewDialog dialog) {
    this.dialog = dialog;
  }

  @Override public View e() {
    return dialog.getWindow() == null ? null : dialog.getWindow().getDecorView();
  }

  public void a() {
    if (j) {
      j = false;
      dialog.dismiss();
    }
  }
}
