/*
 * Writes a new delivery-assist answer into the model through its setter, then refreshes the page
 * so the procedure pills show or hide.
 */
package com.weldetra.android.kaylee.ui.signup;

import com.weldetra.android.kaylee.ui.widget.OnboardingStyleCellAdapter;
import com.weldetra.android.trion.widget.BooleanSelector;

class HasAssistSelectionListener
    implements OnboardingStyleCellAdapter.OnValueChangeListener<BooleanSelector> {

  public final HasAssistCell cell;

  public HasAssistSelectionListener(HasAssistCell cell) {
    this.cell = cell;
  }

  @Override public void onValueChanged(BooleanSelector selector, boolean valueChanged) {
    // Does nothing when the selector reports no change, which avoids a needless refresh.
    if (valueChanged) {
      cell.adapter.getFragment().postpartumOnboarding.setHasDeliveryAssist(selector.getSelectedValue());

      cell.adapter.getFragment().refreshContent();
    }
  }
}
