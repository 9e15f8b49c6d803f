package com.weldetra.android.kaylee.ui.alert;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.ui.widget.ReminderRecycleView;
import com.weldetra.android.nurture.R;

/**
 * Binds views from the shared appointment layout using the reminder-specific empty-state ids. The
 * list id is the same one AppointmentFragment uses.
 */
public class ReminderFragment$$ViewInjector<T extends ReminderFragment> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = (ReminderRecycleView)finder.a(R.id.appointment_list, "field 'recyclerView'", source);
    target.emptyView = finder.a(R.id.reminder_empty, "field 'emptyView'", source);
    target.emptyText = finder.a(R.id.empty_reminder_header, "field 'emptyText'", source);
    target.emptyArrow = finder.a(R.id.empty_reminder_arrow, "field 'emptyArrow'", source);
  }

  /**
   * Called through ButterKnife.reset in onDestroyView. It clears each field set by inject.
   */
  public void reset(T target) {
    target.recyclerView = null;
    target.emptyView = null;
    target.emptyText = null;
    target.emptyArrow = null;
  }
}
