/*
 * Generated view binder for WeekActivity: inject looks up the list and root views in the source
 * and stores them on the target, failing if either is missing; reset clears both fields.
 */
package com.weldetra.android.kaylee.ui.home;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class WeekActivity$$ViewInjector<T extends WeekActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
    target.root = (FrameLayout) finder.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
    target.root = null;
  }
}
