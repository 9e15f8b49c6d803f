/*
 * Binds the fragment's recyclerView field to the required list view during injection and clears it
 * to null on reset, which the fragment calls when its view is destroyed.
 */
package com.weldetra.android.kaylee.ui.signup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class HealInfoCurrentFragment$$ViewInjector<T extends HealInfoCurrentFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}
