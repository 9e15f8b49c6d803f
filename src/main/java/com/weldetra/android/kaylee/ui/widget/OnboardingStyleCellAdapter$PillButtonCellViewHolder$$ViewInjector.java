/*
 * Wires a pill-button row holder to its tooltip title view and its raised pill button, casting
 * each found view to the field's type. Reset drops both references.
 */
package com.weldetra.android.kaylee.ui.widget;

import butterknife.ButterKnife;

import com.facebook.R;

public class OnboardingStyleCellAdapter$PillButtonCellViewHolder$$ViewInjector<T extends OnboardingStyleCellAdapter.PillButtonCellViewHolder> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.title = (AutoTooltipTextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.button = (GLRaisedPillButton) finder.findRequiredView(source, R.id.button, "field 'button'");
  }

  public void reset(T target) {
    target.title = null;
    target.button = null;
  }
}
