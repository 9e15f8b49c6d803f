/*
 * Binds each history cell's date text, menu button and loading view to its ViewHolder, and routes
 * clicks on the menu to onMenuClicked and on the cell root to onCellClicked, both through
 * debouncing listeners.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.ui.widget.LoadingView;
import com.weldetra.android.nurture.R;

// ButterKnife finds this class through its name.
public class MedicalLogHistoryActivity$MedicalLogByDayAdapter$ViewHolder$$ViewInjector<T extends MedicalLogHistoryActivity.MedicalLogByDayAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.dateView = (TextView) finder.findRequiredView(source, R.id.date, "field 'dateView'");
    view = finder.findRequiredView(source, R.id.menu, "field 'menuView' and method 'onMenuClicked'");
    target.menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onMenuClicked();
      }
    });
    target.loading = (LoadingView) finder.findRequiredView(source, R.id.loading, "field 'loading'");
    // The root id comes from a different R class, and this view only gets a listener and is not
    // stored in a field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, com.weldetra.android.prime.R.id.root, "method 'onCellClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onCellClicked();
      }
    });
  }

  /**
   * Only the three stored fields are nulled; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.dateView = null;
    target.menuView = null;
    target.loading = null;
  }
}
