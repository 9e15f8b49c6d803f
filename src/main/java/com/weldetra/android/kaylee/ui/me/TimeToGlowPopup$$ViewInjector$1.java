package com.weldetra.android.kaylee.ui.me;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.kaylee.utils.IntentUtils;
import com.weldetra.log.Blaster;

/**
 * Handles the download button. DebouncingOnClickListener and ClickUtil.canClick both gate repeat
 * taps, and the popup is dismissed only when the click is accepted.
 */
class TimeToGlowPopup$$ViewInjector$1 extends DebouncingOnClickListener {
  public final TimeToGlowPopup popup;

  public TimeToGlowPopup$$ViewInjector$1(TimeToGlowPopup popup) {
    this.popup = popup;
  }

  @Override
  public final void doClick(View view) {
    TimeToGlowPopup popup = this.popup;
    if (ClickUtil.allowClick()) {
      if (IntentUtils.isMainAppInstalled(popup.getActivity())) {
        Blaster.logEvent("button_click_glow_popup_open", null);
        IntentUtils.openMainApp(popup.getActivity());
      }
      else {
        Blaster.logEvent("button_click_glow_popup_download", null);
        IntentUtils.openMainAppInMarket(popup.getActivity(), "time_to_glow_popup");
      }
      popup.dismiss();
    }
  }
}
