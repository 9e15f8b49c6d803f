/*
 * Yes/no row bound to postpartumOnboarding.hasComplications. It reads the value through the
 * adapter's fragment and hands changes to a new HasComplicationsSelectionListener each time one is
 * requested.
 */
package com.weldetra.android.kaylee.ui.signup;

import com.weldetra.android.kaylee.ui.widget.OnboardingStyleCellAdapter;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.widget.BooleanSelector;

class HasComplicationsCell extends OnboardingStyleCellAdapter.YesNoCell {
  public final BornInfoMomFragment.BornInfoAdapter adapter;

  public HasComplicationsCell(BornInfoMomFragment.BornInfoAdapter adapter) {
    // A qualified super call is needed because YesNoCell is an inner class; the adapter passed in
    // becomes its enclosing instance.
    adapter.super();
    this.adapter = adapter;
  }

  @Override public boolean isVisible() {
    return true;
  }

  @Override public String getKey() {
    return "hasComplications";
  }

  @Override public String getTitle() {
    return adapter.activity.getString(R.string.complication_onboarding_title);
  }

  @Override public Boolean getSelected() {
    return adapter.getFragment().postpartumOnboarding.hasComplications;
  }

  @Override public OnboardingStyleCellAdapter.OnValueChangeListener<BooleanSelector> getValueChangeListener() {
    return new HasComplicationsSelectionListener(this);
  }

  @Override public Runnable getAction() {
    return null;
  }

  /**
   * Returns true for both no and null; only an explicit yes returns false.
   */
  @Override public boolean isNotSwitchType() {
    return !Boolean.TRUE.equals(adapter.getFragment().postpartumOnboarding.hasComplications);
  }
}
