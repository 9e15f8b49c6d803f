package com.weldetra.android.kaylee.ui.widget;

import butterknife.ButterKnife;

import com.facebook.R;

public class OnboardingStyleCellAdapter$PillButtonCellViewHolder$$ViewInjector<T extends OnboardingStyleCellAdapter.PillButtonCellViewHolder> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // title must be an AutoTooltipTextView and button a GLRaisedPillButton, or these casts throw.
    target.title = (AutoTooltipTextView) finder.a(R.id.title, "field 'title'", source);
    target.button = (GLRaisedPillButton) finder.a(R.id.button, "field 'button'", source);
  }

  public void reset(T target) {
    target.title = null;
    target.button = null;
  }
}
