/*
 * Binds the root FrameLayout of a footer cell into DailyDataCellFooterHolder.root by id, failing
 * with the field name if it is missing, and clears it in reset.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.weldetra.android.prime.R;

public class DailyDataCellFooterHolder$$ViewInjector<T extends com.weldetra.android.kaylee.ui.dailydata.DailyDataCellFooterHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.root = (FrameLayout) finder.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override public void reset(T target) {
    target.root = null;
  }
}
