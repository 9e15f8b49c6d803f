/*
 * Card whose content holds three StatusItemView entries for pregnant, postpartum and miscarriage
 * status. They are bound during the base constructor and exposed through getters.
 */
package com.weldetra.android.prima.journeypage;

import android.content.Context;
import android.util.AttributeSet;

import com.weldetra.android.nurture.R;

public class JourneyCardNurture extends BaseJourneyCard {

  /**
   * Set inside the super constructor via initContentViews, before this class's field
   * initialization runs, so these fields must stay without initializers.
   */
  public StatusItemView statusPregnant;
  public StatusItemView statusPostpartum;
  public StatusItemView statusMiscarriage;

  public JourneyCardNurture(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public int getContentViewResId() {
    return R.layout.prima_journey_card_nurture;
  }

  @Override public final void initContentViews() {
    statusPregnant = (StatusItemView) findViewById(R.id.status_pregnant);
    statusPostpartum = (StatusItemView) findViewById(R.id.status_postpartum);
    statusMiscarriage = (StatusItemView) findViewById(R.id.status_miscarriage);
  }

  @Override public String getAppName() {
    return getResources().getString(R.string.prima_nurture_name);
  }

  @Override public String getAppPackageId() {
    return "com.weldetra.android.nurture";
  }

  @Override public void setIsCurrentApp(boolean isCurrentApp) {
    super.setIsCurrentApp(isCurrentApp);
    // Selectors appear only on the current app's card. Calling hideSelector on an item whose
    // selector was never shown does nothing.
    if (isCurrentApp) {
      statusPregnant.showSelector();
      statusPostpartum.showSelector();
      statusMiscarriage.showSelector();
    } else {
      statusPregnant.hideSelector();
      statusPostpartum.hideSelector();
      statusMiscarriage.hideSelector();
    }
  }

  public StatusItemView getStatusPregnant() {
    return statusPregnant;
  }

  public StatusItemView getStatusPostpartum() {
    return statusPostpartum;
  }

  public StatusItemView getStatusMiscarriage() {
    return statusMiscarriage;
  }
}
