package com.weldetra.android.kaylee.ui.dailydata;

import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.weldetra.android.prime.R;

/**
 * Binds the root frame. findRequiredView throws if the layout has no such id.
 */
public class DailyDataCellFooterHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.weldetra.android.kaylee.ui.dailydata.DailyDataCellFooterHolder target, Object source) {
    target.root = (FrameLayout) finder.findRequiredView(source, R.id.root, "field 'root'");
  }

  /**
   * Clears the reference so the cell holds no view.
   */
  public static void reset(com.weldetra.android.kaylee.ui.dailydata.DailyDataCellFooterHolder target) {
    target.root = null;
  }
}
