/*
 * Binds DailyDataCellPregnancy's desc TextView and NoDefaultSpinner to the views with ids desc and
 * spinner under source; findRequiredView fails with the quoted field name when one is missing, and
 * reset clears both fields.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.ui.widget.NoDefaultSpinner;
import com.weldetra.android.nurture.R;

public class DailyDataCellPregnancy$$ViewInjector<T extends DailyDataCellPregnancy> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.desc = (TextView) finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.spinner = (NoDefaultSpinner) finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
  }

  @Override public void reset(T target) {
    target.desc = null;
    target.spinner = null;
  }
}
