/*
 * Close-button handler. When ClickUtil allows the click, it sets the card's visibility to 8 and
 * posts a HomeTriangleIndicatorNeedUpdateEvent through Train's shared instance.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.ui.home.HomeTriangleIndicatorNeedUpdateEvent;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.trion.base.Train;

class SwitchToGlowCard$$ViewInjector$2 extends DebouncingOnClickListener {
  public final SwitchToGlowCard target;

  public SwitchToGlowCard$$ViewInjector$2(SwitchToGlowCard switchToGlowCard) {
    this.target = switchToGlowCard;
  }

  @Override public final void doClick(View view) {
    View view2 = this.target;
    view2.getClass();
    if (ClickUtil.isClickAllowed()) {
      view2.setVisibility(8);
      Train.getInstance().postEvent(new HomeTriangleIndicatorNeedUpdateEvent());
    }
  }
}
