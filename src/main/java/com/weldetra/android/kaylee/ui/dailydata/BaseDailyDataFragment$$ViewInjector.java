/*
 * Binds the fragment's recyclerView field to the daily_data_list view when ButterKnife.inject
 * runs, and clears it again on reset.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class BaseDailyDataFragment$$ViewInjector<T extends com.weldetra.android.kaylee.ui.dailydata.BaseDailyDataFragment> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails if the layout has no daily_data_list view.
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.daily_data_list, "field 'recyclerView'");
  }

  @Override 
  public void reset(T target) {
    target.recyclerView = null;
  }
}
