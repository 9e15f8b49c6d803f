/*
 * Connects the yes/no-with-logged row holder to six views: two titles, the logged label, the
 * BooleanSelector, and the yes and no views that the holder fades in and out. Each lookup is
 * required, so the layout must contain every id. Reset nulls all six fields.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;
import com.weldetra.android.trion.widget.BooleanSelector;

public class OnboardingStyleCellAdapter$YesNoWithNumberOfLoggedCellViewHolder$$ViewInjector<T extends OnboardingStyleCellAdapter.YesNoWithNumberOfLoggedCellViewHolder> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title2 = (TextView) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.title2, "field 'title2'");
    target.logged = (TextView) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.logged, "field 'logged'");
    target.yes_selector = (BooleanSelector) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.yes_selector,
        "field 'yes_selector'");
    // Kept as plain Views, since the holder only animates their alpha.
    target.yes = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.yes, "field 'yes'");
    target.no = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.no, "field 'no'");
  }

  public void reset(T target) {
    target.title = null;
    target.title2 = null;
    target.logged = null;
    target.yes_selector = null;
    target.yes = null;
    target.no = null;
  }
}
