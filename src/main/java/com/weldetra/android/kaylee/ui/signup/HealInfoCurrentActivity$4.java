package com.weldetra.android.kaylee.ui.signup;

import android.content.Context;
import android.widget.Toast;

import com.weldetra.android.nurture.R;

/**
 * Push failure shows a short toast and leaves the activity open so Next can be tapped again.
 */
class HealInfoCurrentActivity$4 implements Runnable {
  public final HealInfoCurrentActivity activity;

  public HealInfoCurrentActivity$4(HealInfoCurrentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    Context context = activity;
    Toast.makeText(context, context.getString(R.string.push_fail), Toast.LENGTH_SHORT).show();
  }
}
