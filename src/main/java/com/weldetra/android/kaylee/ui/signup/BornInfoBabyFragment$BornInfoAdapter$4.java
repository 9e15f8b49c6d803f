package com.weldetra.android.kaylee.ui.signup;

import com.weldetra.android.kaylee.ui.widget.OnboardingStyleCellAdapter;
import com.weldetra.android.kaylee.utils.UnitUtil;
import com.weldetra.android.nurture.R;

/**
 * Weight cell for one baby. It is always visible and required for the form.
 */
class BornInfoBabyFragment$BornInfoAdapter$4 extends OnboardingStyleCellAdapter.PillButtonCell {
  public final BornInfoBabyFragment.BornInfoAdapter adapter;
  public final int index;

  public BornInfoBabyFragment$BornInfoAdapter$4(BornInfoBabyFragment.BornInfoAdapter bornInfoAdapter, int i) {
    bornInfoAdapter.super();
    this.adapter = bornInfoAdapter;
    this.index = i;
  }

  @Override public final String getKey() {
    return "baby_weight" + index;
  }

  @Override public final Runnable getAction() {
    return new BornInfoBabyFragment$BornInfoAdapter$4$1(this);
  }

  @Override public final boolean isVisible() {
    return true;
  }

  @Override public final String getSelectedText() {
    int defaultIndex = BornInfoBabyFragment.DEFAULT_INDEX;
    // Shows text only for a weight inside the valid range, so unset or out-of-range values look
    // empty and keep the form invalid.
    if (!this.adapter.fragment.isBirthWeightValid(index)) {
      return null;
    }
    return UnitUtil.formatWeight(this.adapter.fragment.getActivity(),
        this.adapter.fragment.onboarding.getBabiesInfo()[index].birthWeight);
  }

  @Override public final String getTitle() {
    return this.adapter.activity.getString(R.string.born_baby_weight_title);
  }
}
