/*
 * Generated view binder: inject sets the fragment's recyclerView from R.id.list, and reset nulls
 * it again when onDestroyView calls ButterKnife.reset.
 */
package com.weldetra.android.kaylee.ui.signup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class BornInfoMomFragment$$ViewInjector<T extends BornInfoMomFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}
