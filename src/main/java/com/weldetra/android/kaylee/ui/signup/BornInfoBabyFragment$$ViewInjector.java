/*
 * Binds the fragment's recyclerView field to the view with id list during injection, failing if
 * that view is absent, and sets the field back to null on reset.
 */
package com.weldetra.android.kaylee.ui.signup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class BornInfoBabyFragment$$ViewInjector<T extends BornInfoBabyFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}
