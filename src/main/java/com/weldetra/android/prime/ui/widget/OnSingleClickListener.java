package com.weldetra.android.prime.ui.widget;

import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {
  public long lastClickTime = 0;

  public abstract void onSingleClick(View v);

  // Clicks within 500 ms of the last handled click are ignored.
  @Override public final void onClick(View v) {
    long currentTime = System.currentTimeMillis();
    // Strictly greater, so a click exactly 500 ms after the last one is also ignored.
    if (currentTime > lastClickTime + 500) {
      lastClickTime = currentTime;
      onSingleClick(v);
    }
  }
}
