/*
 * Assigns DailyDataCellNewActivity's description and logged-count text views from the desc and
 * logged ids, and nulls them on reset.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class DailyDataCellNewActivity$$ViewInjector<T extends com.weldetra.android.kaylee.ui.dailydata.DailyDataCellNewActivity> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.descText = (TextView) finder.findRequiredView(source, R.id.desc, "field 'descText'");
    // findRequiredView fails if the cell layout has no logged view.
    target.loggedText = (TextView) finder.findRequiredView(source, R.id.logged, "field 'loggedText'");
  }

  @Override 
  public void reset(T target) {
    target.descText = null;
    target.loggedText = null;
  }
}
