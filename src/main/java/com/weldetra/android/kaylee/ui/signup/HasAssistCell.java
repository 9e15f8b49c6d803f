/*
 * Yes/no row bound to postpartumOnboarding.hasDeliveryAssist, reached through the adapter's
 * fragment. getSelected returns the stored Boolean, which is null when unanswered, and each
 * request for a listener returns a new HasAssistSelectionListener.
 */
package com.weldetra.android.kaylee.ui.signup;

import com.weldetra.android.kaylee.ui.widget.OnboardingStyleCellAdapter;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.widget.BooleanSelector;

class HasAssistCell extends OnboardingStyleCellAdapter.YesNoCell {
  public final BornInfoMomFragment.BornInfoAdapter adapter;

  public HasAssistCell(BornInfoMomFragment.BornInfoAdapter adapter) {
    // A qualified super call is needed because YesNoCell is an inner class of
    // OnboardingStyleCellAdapter; the adapter passed in becomes its enclosing instance.
    adapter.super();
    this.adapter = adapter;
  }

  @Override public boolean isVisible() {
    return true;
  }

  @Override public String getKey() {
    return "hasAssist";
  }

  @Override public String getTitle() {
    return adapter.activity.getString(R.string.delivery_procedure_title);
  }

  @Override public Boolean getSelected() {
    return adapter.getFragment().postpartumOnboarding.hasDeliveryAssist;
  }

  @Override public OnboardingStyleCellAdapter.OnValueChangeListener<BooleanSelector> getValueChangeListener() {
    return new HasAssistSelectionListener(this);
  }

  @Override public Runnable getAction() {
    return null;
  }

  /**
   * Returns true for no and for unanswered; only an explicit yes returns false.
   */
  @Override public boolean isNotSwitchType() {
    return !Boolean.TRUE.equals(adapter.getFragment().postpartumOnboarding.hasDeliveryAssist);
  }
}
