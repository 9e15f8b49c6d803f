/*
 * Binds the fragment's recyclerView field to its view in an inflated layout, and reset clears it
 * again; inject must run before the field is used.
 */
package com.weldetra.android.kaylee.ui.alert;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class SuggestedAppointmentsDialogFragment$$ViewInjector<T extends SuggestedAppointmentsDialogFragment> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails at once, naming the field, when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void reset(T target) {
    target.recyclerView = null;
  }
}
