package com.weldetra.android.kaylee.ui.dailydata;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.prime.R;

/**
 * Binds the header text. findRequiredView throws if the layout has no such id.
 */
public class DailyDataCellSectionHeader$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.weldetra.android.kaylee.ui.dailydata.DailyDataCellSectionHeader target, Object source) {
    target.desc = (TextView) finder.findRequiredView(source, R.id.desc, "field 'desc'");
  }

  /**
   * Clears the reference so the cell holds no view.
   */
  public static void reset(com.weldetra.android.kaylee.ui.dailydata.DailyDataCellSectionHeader target) {
    target.desc = null;
  }
}
