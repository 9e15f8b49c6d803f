/*
 * Binds ReminderFragment's list and its empty-state views by id, and clears them again on reset.
 * The list is found under appointment_list because this fragment inflates the same layout as the
 * appointment page. A missing id fails at injection time.
 */
package com.weldetra.android.kaylee.ui.alert;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.ui.widget.ReminderRecycleView;
import com.weldetra.android.nurture.R;

public class ReminderFragment$$ViewInjector<T extends ReminderFragment> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = (ReminderRecycleView)finder.findRequiredView(source, R.id.appointment_list, "field 'recyclerView'");
    target.emptyView = finder.findRequiredView(source, R.id.reminder_empty, "field 'emptyView'");
    target.emptyText = finder.findRequiredView(source, R.id.empty_reminder_header, "field 'emptyText'");
    target.emptyArrow = finder.findRequiredView(source, R.id.empty_reminder_arrow, "field 'emptyArrow'");
  }

  public void reset(T target) {
    target.recyclerView = null;
    target.emptyView = null;
    target.emptyText = null;
    target.emptyArrow = null;
  }
}
