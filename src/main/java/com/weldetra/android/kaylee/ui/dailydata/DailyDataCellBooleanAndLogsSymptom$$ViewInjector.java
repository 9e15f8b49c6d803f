/*
 * Extends the base cell's injector. inject first fills the base class's fields through super, then
 * fills this class's same-named fields from the same three ids, and reset clears both sets.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.widget.BooleanSelector;

public class DailyDataCellBooleanAndLogsSymptom$$ViewInjector<T extends com.weldetra.android.kaylee.ui.dailydata.DailyDataCellBooleanAndLogsSymptom> extends com.weldetra.android.kaylee.ui.dailydata.DailyDataCellBooleanAndLogsBase$$ViewInjector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Both sets are needed because the subclass fields hide the base ones, and base-class code
    // reads its own copies.
    super.inject(finder, target, source);
    target.descText = (TextView) finder.findRequiredView(source, R.id.desc, "field 'descText'");
    target.loggedText = (TextView) finder.findRequiredView(source, R.id.logged, "field 'loggedText'");
    target.booleanSelector = (BooleanSelector) finder.findRequiredView(source, R.id.boolean_selector, "field 'booleanSelector'");
  }

  @Override 
  public void reset(T target) {
    super.reset(target);
    target.descText = null;
    target.loggedText = null;
    target.booleanSelector = null;
  }
}
