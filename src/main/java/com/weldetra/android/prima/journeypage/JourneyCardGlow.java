/*
 * Card whose content holds four StatusItemView entries, bound in initContentViews and exposed
 * through getters. When the card is marked as the current app, all four show their selectors;
 * otherwise the selectors are hidden.
 */
package com.weldetra.android.prima.journeypage;

import android.content.Context;
import android.util.AttributeSet;

import com.weldetra.android.nurture.R;

public class JourneyCardGlow extends BaseJourneyCard {

  /**
   * Assigned by initContentViews during the BaseJourneyCard constructor. These fields have no
   * initializers, which keeps those assignments from being overwritten when this class's own field
   * initialization runs afterwards.
   */
  public StatusItemView avoidYesSelector;
  public StatusItemView ttcFtYesSelector;
  public StatusItemView ttcYesSelector;
  public StatusItemView pregnantYesSelector;

  public JourneyCardGlow(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public int getContentViewResId() {
    return R.layout.prima_journey_card_glow;
  }

  @Override public final void initContentViews() {
    avoidYesSelector = (StatusItemView) findViewById(R.id.app_purpose_avoid);
    ttcFtYesSelector = (StatusItemView) findViewById(R.id.app_purpose_ttc_ft);
    ttcYesSelector = (StatusItemView) findViewById(R.id.app_purpose_ttc);
    pregnantYesSelector = (StatusItemView) findViewById(R.id.app_purpose_pregnant);
  }

  @Override public String getAppName() {
    return getResources().getString(R.string.prima_glow_name);
  }

  @Override public String getAppPackageId() {
    return "com.weldetra.android";
  }

  @Override public void setIsCurrentApp(boolean isCurrentApp) {
    super.setIsCurrentApp(isCurrentApp);
    // Showing a selector inflates it on first use. Its click listener and selected state can
    // therefore only be set after this runs with true.
    if (isCurrentApp) {
      avoidYesSelector.showSelector();
      ttcFtYesSelector.showSelector();
      ttcYesSelector.showSelector();
      pregnantYesSelector.showSelector();
    } else {
      avoidYesSelector.hideSelector();
      ttcFtYesSelector.hideSelector();
      ttcYesSelector.hideSelector();
      pregnantYesSelector.hideSelector();
    }
  }

  public StatusItemView getAvoidYesSelector() {
    return avoidYesSelector;
  }

  public StatusItemView getTtcFtYesSelector() {
    return ttcFtYesSelector;
  }

  public StatusItemView getTtcYesSelector() {
    return ttcYesSelector;
  }

  public StatusItemView getPregnantYesSelector() {
    return pregnantYesSelector;
  }
}
