/*
 * Binds AppointmentFragment's view fields to views in its inflated layout and connects the import
 * button to the fragment. ButterKnife calls inject once the layout exists and reset when the view
 * goes away, so the fields are non-null only between those two calls.
 */
package com.weldetra.android.kaylee.ui.alert;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.ui.widget.ReminderRecycleView;
import com.weldetra.android.nurture.R;

public class AppointmentFragment$$ViewInjector<T extends AppointmentFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a missing id fails here instead of leaving a null field; the cast
   * also fails if the view at appointment_list is not a ReminderRecycleView.
   */
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = (ReminderRecycleView)finder.findRequiredView(source, R.id.appointment_list, "field 'recyclerView'");
    target.emptyView = finder.findRequiredView(source, R.id.appointment_empty, "field 'emptyView'");
    target.emptyArrow = finder.findRequiredView(source, R.id.empty_appt_curling_arrow, "field 'emptyArrow'");
    target.emptyMsg = finder.findRequiredView(source, R.id.empty_appt_msg, "field 'emptyMsg'");
    View view = finder.findRequiredView(source, R.id.empty_import_appt, "field 'importApptButton' and method 'importAppt'");
    target.importApptButton = view;
    view.setOnClickListener(new ImportApptClickListener(target));
  }

  public void reset(T target) {
    target.recyclerView = null;
    target.emptyView = null;
    target.emptyArrow = null;
    target.emptyMsg = null;
    target.importApptButton = null;
  }

  /**
   * Clicks reach importAppt through DebouncingOnClickListener, which drops a quick repeat click on
   * the import button.
   */
  static class ImportApptClickListener extends DebouncingOnClickListener {

    public final AppointmentFragment fragment;

    public ImportApptClickListener(AppointmentFragment fragment) {
      this.fragment = fragment;
    }

    @Override public void doClick(View view) {
      fragment.importAppt();
    }
  }
}
