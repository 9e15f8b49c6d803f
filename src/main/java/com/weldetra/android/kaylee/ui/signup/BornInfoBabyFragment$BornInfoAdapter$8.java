package com.weldetra.android.kaylee.ui.signup;

import com.weldetra.android.kaylee.ui.widget.BaseAnimatableAdapter;
import com.weldetra.android.kaylee.ui.widget.OnboardingStyleCellAdapter;
import com.weldetra.android.nurture.R;

/**
 * Apgar cell for one baby. It is optional and never checked by isFormValid.
 */
class BornInfoBabyFragment$BornInfoAdapter$8 extends OnboardingStyleCellAdapter.PillButtonCell {
  public final BornInfoBabyFragment.BornInfoAdapter adapter;
  public final int count;
  public final int index;

  public BornInfoBabyFragment$BornInfoAdapter$8(BornInfoBabyFragment.BornInfoAdapter bornInfoAdapter, int index, int count) {
    bornInfoAdapter.super();
    this.adapter = bornInfoAdapter;
    this.index = index;
    this.count = count;
  }

  @Override public final String getKey() {
    return "apgar" + index;
  }

  @Override public final Runnable getAction() {
    return new BornInfoBabyFragment$BornInfoAdapter$8$1(this);
  }

  @Override public final boolean isVisible() {
    return true;
  }

  @Override public final String getSelectedText() {
    // Zero is a valid score and is shown as "0". Null or the -1 cleared marker shows nothing.
    if (this.adapter.fragment.onboarding.getBabiesInfo()[index].apgar != null
        && this.adapter.fragment.onboarding.getBabiesInfo()[index].apgar >= 0) {
      return "" + this.adapter.fragment.onboarding.getBabiesInfo()[index].apgar;
    }
    return null;
  }

  @Override public final String getTitle() {
    StringBuilder builder = new StringBuilder();
    BaseAnimatableAdapter baseAnimatableAdapter = this.adapter;
    // With several babies, the optional substring is appended, because the optional header is
    // hidden then.
    return builder.append(baseAnimatableAdapter.activity.getString(R.string.born_baby_apgar_title))
        .append(count > 1 ? baseAnimatableAdapter.activity.getString(R.string.baby_info_optional_substring)
        : "").toString();
  }

  @Override public final boolean isDisabled() {
    return false;
  }
}
