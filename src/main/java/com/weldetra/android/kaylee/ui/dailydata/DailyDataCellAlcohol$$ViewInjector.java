/*
 * Assigns the alcohol cell's five views (desc, sub title, sub container, boolean selector and seek
 * bar) from their ids in the inflated cell view, and nulls them again on reset.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.ui.widget.HintSeekBar;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.widget.BooleanSelector;

public class DailyDataCellAlcohol$$ViewInjector<T extends com.weldetra.android.kaylee.ui.dailydata.DailyDataCellAlcohol> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.desc = (TextView) finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.subTitle = (TextView) finder.findRequiredView(source, R.id.sub_title_text, "field 'subTitle'");
    target.subContainer = (LinearLayout) finder.findRequiredView(source, R.id.sub_container, "field 'subContainer'");
    target.booleanSelector = (BooleanSelector) finder.findRequiredView(source, R.id.boolean_selector, "field 'booleanSelector'");
    // The seek bar is looked up under the number id.
    target.seekBar = (HintSeekBar) finder.findRequiredView(source, R.id.number, "field 'seekBar'");
  }

  /**
   * Clears each field so the cell no longer holds its views after reset.
   */
  @Override 
  public void reset(T target) {
    target.desc = null;
    target.subTitle = null;
    target.subContainer = null;
    target.booleanSelector = null;
    target.seekBar = null;
  }
}
