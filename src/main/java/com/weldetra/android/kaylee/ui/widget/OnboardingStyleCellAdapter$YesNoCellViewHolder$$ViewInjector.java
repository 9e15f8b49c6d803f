/*
 * Attaches a yes/no row holder to its title and its BooleanSelector, the control whose value
 * changes the holder forwards to the item's listener. Reset clears both, so the holder keeps no
 * views after unbinding.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;
import com.weldetra.android.trion.widget.BooleanSelector;

public class OnboardingStyleCellAdapter$YesNoCellViewHolder$$ViewInjector<T extends OnboardingStyleCellAdapter.YesNoCellViewHolder> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.yes_selector = (BooleanSelector) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.yes_selector,
        "field 'yes_selector'");
  }

  public void reset(T target) {
    target.title = null;
    target.yes_selector = null;
  }
}
