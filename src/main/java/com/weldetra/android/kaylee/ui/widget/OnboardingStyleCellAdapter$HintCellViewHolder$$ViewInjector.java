/*
 * Binds the hint cell holder's title view from the row's layout and clears it again on reset, so
 * the holder no longer references the view.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class OnboardingStyleCellAdapter$HintCellViewHolder$$ViewInjector<T extends OnboardingStyleCellAdapter.HintCellViewHolder> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
  }

  public void reset(T target) {
    target.title = null;
  }
}
