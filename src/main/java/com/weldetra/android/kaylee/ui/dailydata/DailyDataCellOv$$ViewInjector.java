/*
 * Assigns DailyDataCellOv's description text and NoDefaultSpinner from the desc and spinner ids,
 * and nulls both on reset.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.ui.widget.NoDefaultSpinner;
import com.weldetra.android.nurture.R;

public class DailyDataCellOv$$ViewInjector<T extends com.weldetra.android.kaylee.ui.dailydata.DailyDataCellOv> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.desc = (TextView) finder.findRequiredView(source, R.id.desc, "field 'desc'");
    // The view with the spinner id must be a NoDefaultSpinner, or the cast throws
    // ClassCastException.
    target.spinner = (NoDefaultSpinner) finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
  }

  @Override 
  public void reset(T target) {
    target.desc = null;
    target.spinner = null;
  }
}
