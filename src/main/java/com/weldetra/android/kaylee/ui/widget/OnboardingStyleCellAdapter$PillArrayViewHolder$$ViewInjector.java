/*
 * Looks up the title text and the buttons container for a pill-array row holder and nulls both on
 * reset. findRequiredView fails with the quoted field description when either view is missing from
 * the inflated layout.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class OnboardingStyleCellAdapter$PillArrayViewHolder$$ViewInjector<T extends OnboardingStyleCellAdapter.PillArrayViewHolder> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.buttons = (ViewGroup) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.buttons, "field 'buttons'");
  }

  public void reset(T target) {
    target.title = null;
    target.buttons = null;
  }
}
