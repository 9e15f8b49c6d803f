package com.weldetra.android.kaylee.ui.signup;

import com.weldetra.android.kaylee.ui.widget.OnboardingStyleCellAdapter;
import com.weldetra.android.kaylee.utils.UnitUtil;
import com.weldetra.android.nurture.R;

/**
 * Length cell for one baby. It is always visible and required for the form.
 */
class BornInfoBabyFragment$BornInfoAdapter$5 extends OnboardingStyleCellAdapter.PillButtonCell {
  public final BornInfoBabyFragment.BornInfoAdapter adapter;
  public final int index;

  public BornInfoBabyFragment$BornInfoAdapter$5(BornInfoBabyFragment.BornInfoAdapter bornInfoAdapter, int i) {
    bornInfoAdapter.super();
    this.adapter = bornInfoAdapter;
    this.index = i;
  }

  @Override public final String getKey() {
    return "baby_height" + index;
  }

  @Override public final Runnable getAction() {
    return new BornInfoBabyFragment$BornInfoAdapter$5$1(this);
  }

  @Override public final boolean isVisible() {
    return true;
  }

  @Override public final String getSelectedText() {
    int defaultIndex = BornInfoBabyFragment.DEFAULT_INDEX;
    // Shows text only for a length from 25 to 75; anything else looks unanswered.
    if (!this.adapter.fragment.isBirthHeightValid(index)) {
      return null;
    }
    return UnitUtil.formatHeight(this.adapter.fragment.getActivity(),
        this.adapter.fragment.onboarding.getBabiesInfo()[index].birthHeight);
  }

  @Override public final String getTitle() {
    return this.adapter.activity.getString(R.string.born_baby_length_title);
  }
}
