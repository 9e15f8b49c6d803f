/*
 * View binder for WeekFragment: inject requires the list view from the source and stores it as
 * recyclerView; reset nulls that field.
 */
package com.weldetra.android.kaylee.ui.home;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class WeekFragment$$ViewInjector<T extends WeekFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}
