/*
 * Binds FutureCard's single text view from the cannotLogFutureContent id on inject and clears it
 * on reset; the lookup is required.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class FutureCard$$ViewInjector<T extends FutureCard> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.cannotLog = (TextView) finder.findRequiredView(source, R.id.cannotLogFutureContent, "field 'cannotLog'");
  }

  @Override public void reset(T target) {
    target.cannotLog = null;
  }

}
