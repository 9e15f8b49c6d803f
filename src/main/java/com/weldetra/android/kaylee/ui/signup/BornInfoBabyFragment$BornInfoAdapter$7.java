package com.weldetra.android.kaylee.ui.signup;

import com.weldetra.android.kaylee.ui.widget.BaseAnimatableAdapter;
import com.weldetra.android.kaylee.ui.widget.OnboardingStyleCellAdapter;
import com.weldetra.android.nurture.R;

/**
 * NICU cell for one baby. The answer is optional and never required by isFormValid.
 */
class BornInfoBabyFragment$BornInfoAdapter$7 extends OnboardingStyleCellAdapter.PillButtonCell {
  public final BornInfoBabyFragment.BornInfoAdapter adapter;
  public final int count;
  public final int index;

  public BornInfoBabyFragment$BornInfoAdapter$7(BornInfoBabyFragment.BornInfoAdapter bornInfoAdapter, int index, int count) {
    bornInfoAdapter.super();
    this.adapter = bornInfoAdapter;
    this.index = index;
    this.count = count;
  }

  @Override public final String getKey() {
    return "nicu_detail" + index;
  }

  @Override public final Runnable getAction() {
    return new BornInfoBabyFragment$BornInfoAdapter$7$1(this);
  }

  @Override public final boolean isVisible() {
    return true;
  }

  @Override public final String getSelectedText() {
    // A positive count shows a plural day string, for example 3 gives the plural form for 3. Zero
    // shows the "no" string. Null or negative shows nothing.
    if (this.adapter.fragment.onboarding.getBabiesInfo()[index].stayedInNICUDays != null
        && this.adapter.fragment.onboarding.getBabiesInfo()[index].stayedInNICUDays > 0) {
      return this.adapter.activity.getResources()
          .getQuantityString(R.plurals.day,
              this.adapter.fragment.onboarding.getBabiesInfo()[index].stayedInNICUDays,
              new Object[]{Integer.valueOf(
                  this.adapter.fragment.onboarding.getBabiesInfo()[index].stayedInNICUDays)});
    } else if (this.adapter.fragment.onboarding.getBabiesInfo()[index].stayedInNICUDays != null
        && this.adapter.fragment.onboarding.getBabiesInfo()[index].stayedInNICUDays == 0) {
      return this.adapter.activity.getString(R.string.normal_negative_no);
    } else {
      return null;
    }
  }

  @Override public final String getTitle() {
    StringBuilder builder = new StringBuilder();
    BaseAnimatableAdapter baseAnimatableAdapter = this.adapter;
    // With several babies, the optional substring is appended to the title, because the optional
    // header is hidden then.
    return builder.append(baseAnimatableAdapter.activity.getString(R.string.born_baby_nicu))
        .append(count > 1 ? baseAnimatableAdapter.activity.getString(R.string.baby_info_optional_substring)
        : "").toString();
  }

  @Override public final boolean isDisabled() {
    return false;
  }
}
