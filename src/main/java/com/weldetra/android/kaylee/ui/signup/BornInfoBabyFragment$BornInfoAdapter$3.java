package com.weldetra.android.kaylee.ui.signup;

import com.weldetra.android.kaylee.ui.widget.OnboardingStyleCellAdapter;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;

/**
 * Birthday cell for one baby. It is always visible, and a date is required for the form to be
 * valid.
 */
class BornInfoBabyFragment$BornInfoAdapter$3 extends OnboardingStyleCellAdapter.PillButtonCell {
  public final BornInfoBabyFragment.BornInfoAdapter adapter;
  public final int index;

  public BornInfoBabyFragment$BornInfoAdapter$3(BornInfoBabyFragment.BornInfoAdapter bornInfoAdapter, int i) {
    bornInfoAdapter.super();
    this.adapter = bornInfoAdapter;
    this.index = i;
  }

  @Override public final String getKey() {
    return "birthday" + index;
  }

  @Override public final Runnable getAction() {
    return new BornInfoBabyFragment$BornInfoAdapter$3$1(this);
  }

  @Override public final boolean isVisible() {
    return true;
  }

  @Override public final String getSelectedText() {
    Long bithTimestamp = this.adapter.fragment.onboarding.getBabiesInfo()[index].birthTimestamp;
    // The same null-or-0 rule as isFormValid, so an unset date shows no text instead of the epoch
    // date.
    if (bithTimestamp == null || bithTimestamp == 0) {
      return null;
    } else {
      return SimpleDate.fromUnixSeconds(bithTimestamp)
          .formatShort(this.adapter.fragment.getActivity());
    }
  }

  @Override public final String getTitle() {
    return this.adapter.activity.getString(R.string.born_baby_birthday_title);
  }
}
