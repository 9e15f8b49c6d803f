/*
 * Stores the complications answer through setHasComplications and refreshes the page. On a yes it
 * also scrolls the list so the rows at the end come into view.
 */
package com.weldetra.android.kaylee.ui.signup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.weldetra.android.kaylee.ui.widget.OnboardingStyleCellAdapter;
import com.weldetra.android.trion.widget.BooleanSelector;

class HasComplicationsSelectionListener
    implements OnboardingStyleCellAdapter.OnValueChangeListener<BooleanSelector> {

  public final HasComplicationsCell cell;

  public HasComplicationsSelectionListener(HasComplicationsCell cell) {
    this.cell = cell;
  }

  @Override public void onValueChanged(BooleanSelector selector, boolean valueChanged) {
    if (valueChanged) {
      cell.adapter.getFragment().postpartumOnboarding.setHasComplications(selector.getSelectedValue());

      // The scroll runs after the refresh, so getItemCount is read afterwards. It puts the third
      // item from the end at the top with zero offset, and the cast depends on the
      // LinearLayoutManager set in onViewCreated.
      cell.adapter.getFragment().refreshContent();

      // Bring the complication options into view
      if (Boolean.TRUE.equals(selector.getSelectedValue())) {
        ((LinearLayoutManager) cell.adapter.getFragment().recyclerView.getLayoutManager()).scrollToPositionWithOffset(
            cell.adapter.getItemCount() - 3, 0);
      }
    }
  }
}
