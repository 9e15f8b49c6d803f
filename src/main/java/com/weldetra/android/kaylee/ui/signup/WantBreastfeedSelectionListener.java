/*
 * Stores the breastfeeding answer directly on the model's field, resets the chosen duration when
 * the answer is not yes, and then refreshes the page.
 */
package com.weldetra.android.kaylee.ui.signup;

import com.weldetra.android.kaylee.model.PostpartumOnboarding;
import com.weldetra.android.kaylee.ui.widget.OnboardingStyleCellAdapter;
import com.weldetra.android.trion.widget.BooleanSelector;

class WantBreastfeedSelectionListener
    implements OnboardingStyleCellAdapter.OnValueChangeListener<BooleanSelector> {

  public final WantBreastfeedCell cell;

  public WantBreastfeedSelectionListener(WantBreastfeedCell cell) {
    this.cell = cell;
  }

  @Override public void onValueChanged(BooleanSelector selector, boolean valueChanged) {
    if (valueChanged) {
      PostpartumOnboarding onboarding = cell.adapter.getFragment().postpartumOnboarding;
      onboarding.wantBreastFeed = selector.getSelectedValue();
      // The check covers null as well as false, so no stale duration stays in breastFeed, and if
      // yes is chosen again the duration pills show nothing selected.
      if (!Boolean.TRUE.equals(onboarding.wantBreastFeed)) {
        // Clear the duration when not breastfeeding
        onboarding.breastFeed = 0;
      }
      cell.adapter.getFragment().refreshContent();
    }
  }
}
