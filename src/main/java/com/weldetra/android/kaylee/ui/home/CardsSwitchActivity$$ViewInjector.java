/*
 * Binds and unbinds the activity's recyclerView field, so ButterKnife.inject in the activity can
 * fill it from the inflated layout.
 */
package com.weldetra.android.kaylee.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class CardsSwitchActivity$$ViewInjector<T extends com.weldetra.android.kaylee.ui.home.CardsSwitchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this id, so the content view must be set first.
    view = finder.findRequiredView(source, R.id.cardsSwitchlist, "field 'recyclerView'");
    target.recyclerView = (androidx.recyclerview.widget.RecyclerView) view;
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}
