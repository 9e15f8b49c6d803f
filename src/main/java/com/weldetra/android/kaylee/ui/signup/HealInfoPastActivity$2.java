package com.weldetra.android.kaylee.ui.signup;

import android.content.Context;
import android.widget.Toast;

import com.weldetra.android.nurture.R;

/**
 * Push failure shows a short toast, and the screen stays open for another try.
 */
class HealInfoPastActivity$2 implements Runnable {
  public final HealInfoPastActivity activity;

  public HealInfoPastActivity$2(HealInfoPastActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    Context context = activity;
    Toast.makeText(context, context.getString(R.string.push_fail), Toast.LENGTH_SHORT).show();
  }
}
