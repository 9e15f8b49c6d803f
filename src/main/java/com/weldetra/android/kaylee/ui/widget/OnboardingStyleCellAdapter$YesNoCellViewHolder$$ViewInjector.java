package com.weldetra.android.kaylee.ui.widget;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;
import com.weldetra.android.trion.widget.BooleanSelector;

public class OnboardingStyleCellAdapter$YesNoCellViewHolder$$ViewInjector<T extends OnboardingStyleCellAdapter.YesNoCellViewHolder> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.title = (TextView) finder.a(R.id.title, "field 'title'", source);
    // yes_selector must be a BooleanSelector in the inflated layout, or the cast throws.
    target.yes_selector = (BooleanSelector) finder.a(com.weldetra.android.nurture.R.id.yes_selector,
        "field 'yes_selector'", source);
  }

  /**
   * Clears both references set in inject.
   */
  public void reset(T target) {
    target.title = null;
    target.yes_selector = null;
  }
}
