/*
 * Assigns DailyDataCellBooleanAndLogsBase's description text, logged-count text and yes/no
 * selector from the desc, logged and boolean_selector ids, and nulls them on reset.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.widget.BooleanSelector;

public class DailyDataCellBooleanAndLogsBase$$ViewInjector<T extends com.weldetra.android.kaylee.ui.dailydata.DailyDataCellBooleanAndLogsBase> implements ButterKnife.Injector<T> {
  /**
   * Fields are chosen by static type, so casting to the base class sets the base's own fields even
   * when a subclass declares fields of the same names.
   */
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    ((DailyDataCellBooleanAndLogsBase) target).descText = (TextView) finder.findRequiredView(source, R.id.desc, "field 'descText'");
    ((DailyDataCellBooleanAndLogsBase) target).loggedText = (TextView) finder.findRequiredView(source, R.id.logged, "field 'loggedText'");
    ((DailyDataCellBooleanAndLogsBase) target).booleanSelector = (BooleanSelector) finder.findRequiredView(source, R.id.boolean_selector, "field 'booleanSelector'");
  }

  @Override 
  public void reset(T target) {
    ((DailyDataCellBooleanAndLogsBase) target).descText = null;
    ((DailyDataCellBooleanAndLogsBase) target).loggedText = null;
    ((DailyDataCellBooleanAndLogsBase) target).booleanSelector = null;
  }
}
