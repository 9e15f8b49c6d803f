/*
 * Binds the list view with id health_profile_list from the given source into the activity's
 * recyclerView field when ButterKnife injects it, and sets that field back to null on reset.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class PriorLossActivity$$ViewInjector<T extends com.weldetra.android.kaylee.ui.healthprofile.PriorLossActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.health_profile_list, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}
