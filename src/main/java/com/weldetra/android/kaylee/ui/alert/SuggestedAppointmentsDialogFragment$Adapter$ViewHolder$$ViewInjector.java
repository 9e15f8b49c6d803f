/*
 * Binds an adapter row's title and start-date text views, and reset clears them; both lookups are
 * optional, so a row layout without either id leaves that field null instead of failing.
 */
package com.weldetra.android.kaylee.ui.alert;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class SuggestedAppointmentsDialogFragment$Adapter$ViewHolder$$ViewInjector<T extends SuggestedAppointmentsDialogFragment.Adapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.title, null);
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findOptionalView(source, com.weldetra.android.nurture.R.id.start_date, null);
    target.startDateView = finder.castView(view, com.weldetra.android.nurture.R.id.start_date, "field 'startDateView'");
  }

  @Override
  public void reset(T target) {
    // Drops both view references so the holder no longer points at its row views.
    target.titleView = null;
    target.startDateView = null;
  }
}
