/*
 * Binds CountdownView's two text fields to their views by resource id on inject and clears them on
 * reset. findRequiredView fails with the quoted field name when an id is missing from the inflated
 * layout.
 */
package com.weldetra.android.kaylee.ui.newhome;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class CountdownView$$ViewInjector<T extends CountdownView> implements ButterKnife.Injector
    <T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.remainingDays = (TextView) finder.findRequiredView(source, R.id.title, "field 'remainingDays'");
    target.remainingDaysNumber = (TextView) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.title_number,
        "field 'remainingDaysNumber'");
  }

  @Override public void reset(T target) {
    target.remainingDays = null;
    target.remainingDaysNumber = null;
  }

}
