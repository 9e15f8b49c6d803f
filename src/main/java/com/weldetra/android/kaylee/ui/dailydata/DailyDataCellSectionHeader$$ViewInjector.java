/*
 * Binds the desc TextView of a section header cell by id, failing with the field name if it is
 * missing, and nulls it again in reset.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.prime.R;

public class DailyDataCellSectionHeader$$ViewInjector<T extends com.weldetra.android.kaylee.ui.dailydata.DailyDataCellSectionHeader> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.desc = (TextView) finder.findRequiredView(source, R.id.desc, "field 'desc'");
  }

  @Override public void reset(T target) {
    target.desc = null;
  }
}
