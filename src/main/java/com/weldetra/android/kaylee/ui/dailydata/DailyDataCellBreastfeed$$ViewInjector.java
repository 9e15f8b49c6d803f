/*
 * Binds the breastfeed cell's description, logged-count text and yes/no selector. It runs the base
 * class's injector first so that inherited fields are bound too, and reset likewise clears the
 * base fields before its own.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.ui.widget.BooleanSelector;

public class DailyDataCellBreastfeed$$ViewInjector implements ButterKnife.Injector<DailyDataCellBreastfeed> {
  @Override public void inject(
    ButterKnife.Finder finder,
    DailyDataCellBreastfeed target,
    Object source
  ) {
    new DailyDataCellBooleanAndLogsBase$$ViewInjector<DailyDataCellBreastfeed>().inject(finder, target, source);
    // findRequiredView throws if any of these ids is absent from the source.
    target.descText =
      (TextView) finder.findRequiredView(source, R.id.desc, "field 'descText'");
    target.loggedText =
      (TextView) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.logged, "field 'loggedText'");
    target.booleanSelector =
      (BooleanSelector) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.boolean_selector,
          "field 'booleanSelector'");
  }

  @Override public void reset(DailyDataCellBreastfeed target) {
    // Going through the parent injector nulls the inherited view fields as well.
    new DailyDataCellBooleanAndLogsBase$$ViewInjector<DailyDataCellBreastfeed>().reset(target);
    target.descText = null;
    target.loggedText = null;
    target.booleanSelector = null;
  }
}
