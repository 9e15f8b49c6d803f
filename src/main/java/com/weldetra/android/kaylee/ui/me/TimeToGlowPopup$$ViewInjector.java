/*
 * Binds the views of the time_to_glow layout into a TimeToGlowPopup and wires its download button.
 * inject has to run before the popup touches those fields, and reset sets them back to null. If a
 * required view is absent, findRequiredView fails, and its description string names the field. A
 * download click opens the main app when it is installed and its market page otherwise, then
 * dismisses the popup.
 */
package com.weldetra.android.kaylee.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.kaylee.utils.IntentUtils;
import com.weldetra.android.nurture.R;
import com.weldetra.log.Blaster;

public class TimeToGlowPopup$$ViewInjector<T extends TimeToGlowPopup> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view = finder.findRequiredView(source, R.id.download, "field 'download' and method 'downloadGlow'");
    target.download = (TextView) view;
    view.setOnClickListener(new DownloadClickListener(target));
    target.glowImageView = (ImageView) finder.findRequiredView(source, R.id.glow_image_view, "field 'glowImageView'");
    target.msgText = (TextView) finder.findRequiredView(source, R.id.msg, "field 'msgText'");
    target.buttonClose = finder.findRequiredView(source, R.id.buttonClose, "field 'buttonClose'");
  }

  @Override
  public void reset(T target) {
    target.download = null;
    target.glowImageView = null;
    target.msgText = null;
    target.buttonClose = null;
  }

  /**
   * DebouncingOnClickListener drops rapid repeat clicks. doClick also requires
   * ClickUtil.allowClick() before it acts.
   */
  static class DownloadClickListener extends DebouncingOnClickListener {
    public final TimeToGlowPopup popup;

    public DownloadClickListener(TimeToGlowPopup popup) {
      this.popup = popup;
    }

    @Override
    public final void doClick(View view) {
      TimeToGlowPopup popup = this.popup;
      if (ClickUtil.allowClick()) {
        // This uses the same install check as onCreateDialog, so the action and the logged event
        // match the label shown, either open or download.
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
}
