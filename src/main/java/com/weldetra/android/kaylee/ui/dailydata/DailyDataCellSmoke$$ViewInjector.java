/*
 * Binds DailyDataCellSmoke's five view fields to the views with ids desc, sub_title_text,
 * sub_container, boolean_selector and number under source, casting each to its field type; reset
 * nulls all five.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.ui.widget.HintSeekBar;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.widget.BooleanSelector;

public class DailyDataCellSmoke$$ViewInjector<T extends DailyDataCellSmoke> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required: a missing id fails with the quoted field name rather than leaving the
   * field null.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.desc = (TextView) finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.subTitle = (TextView) finder.findRequiredView(source, R.id.sub_title_text, "field 'subTitle'");
    target.subContainer = (LinearLayout) finder.findRequiredView(source, R.id.sub_container, "field 'subContainer'");
    target.booleanSelector = (BooleanSelector) finder.findRequiredView(source, R.id.boolean_selector, "field 'booleanSelector'");
    // The HintSeekBar field seekBar is bound to the view with id number, not one named after the
    // field.
    target.seekBar = (HintSeekBar) finder.findRequiredView(source, R.id.number, "field 'seekBar'");
  }

  @Override public void reset(T target) {
    target.desc = null;
    target.subTitle = null;
    target.subContainer = null;
    target.booleanSelector = null;
    target.seekBar = null;
  }
}
