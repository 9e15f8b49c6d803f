/*
 * ButterKnife injector for HealInfoPastFragment: inject binds recyclerView to the R.id.list view
 * found in the source, failing if it is missing, and reset sets the field back to null.
 */
package com.weldetra.android.kaylee.ui.signup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class HealInfoPastFragment$$ViewInjector<T extends HealInfoPastFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}
