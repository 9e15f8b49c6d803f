/*
 * Fills a section-header holder's title and background fields from the row view. The background is
 * kept as a plain View because the holder only sets its background color. Reset nulls both.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class OnboardingStyleCellAdapter$SectionHeaderViewHolder$$ViewInjector<T extends OnboardingStyleCellAdapter.SectionHeaderViewHolder> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.background = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.background, "field 'background'");
  }

  public void reset(T target) {
    target.title = null;
    target.background = null;
  }
}
