/*
 * Click listener that forwards a click to onSingleClick only when more than 500 ms have passed
 * since the last forwarded click; clicks inside that window are dropped, not queued.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {

  public long lastClickTime = 0;

  public abstract void onSingleClick(View v);

  @Override public final void onClick(View v) {
    long nowTime = System.currentTimeMillis();
    if (nowTime > (lastClickTime + 500)) { //500ms limit rate
      lastClickTime = nowTime;
      onSingleClick(v);
    }
  }
}
