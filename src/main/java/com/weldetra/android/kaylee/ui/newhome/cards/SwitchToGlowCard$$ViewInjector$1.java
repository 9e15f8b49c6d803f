/*
 * Click handler for the card's install button. When ClickUtil allows the click, it opens the main
 * app if isMainAppInstalled reports it installed; otherwise it sends the user to download it,
 * passing the card's source tag. Each branch logs its own event before acting.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.kaylee.utils.IntentUtils;
import com.weldetra.log.Blaster;

class SwitchToGlowCard$$ViewInjector$1 extends DebouncingOnClickListener {
  public final SwitchToGlowCard target;

  public SwitchToGlowCard$$ViewInjector$1(SwitchToGlowCard switchToGlowCard) {
    this.target = switchToGlowCard;
  }

  @Override public final void doClick(View view) {
    BaseCard baseCard = this.target;
    baseCard.getClass();
    if (ClickUtil.isClickAllowed()) {
      if (IntentUtils.isMainAppInstalled(baseCard.getActivity())) {
        Blaster.dispatch("button_click_glow_banner_open", null);
        IntentUtils.openGlow(baseCard.getActivity());
      } else {
        Blaster.dispatch("button_click_glow_banner_download", null);
        IntentUtils.downloadGlow(baseCard.getActivity(), "switch_to_glow_card");
      }
    }
  }
}
