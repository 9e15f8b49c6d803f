// Stand-in for the Nimbus ad SDK (com.valtator.render.NimbusAdViewDialog): the full-screen dialog of a blocking ad;
// b() closes it.
package com.valtator.render;

import android.app.Dialog;
import android.content.Context;

public class NimbusAdViewDialog extends Dialog {
  public NimbusAdViewDialog(Context context) {
    super(context);
  }

  public void b() {
    dismiss();
  }
}
