/*
 * Binds and unbinds the seven day views of a OneWeekView. inject looks up each view by its id in
 * source through the finder and casts it to WeekItem; reset sets the same seven fields back to
 * null. OneWeekView runs the binding in its constructor and again on each attach, and runs the
 * reset on each detach.
 */
package com.weldetra.android.kaylee.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class OneWeekView$$ViewInjector {
  @SuppressWarnings("unchecked")
  public static void inject(ButterKnife.Finder finder, final com.weldetra.android.kaylee.ui.home.OneWeekView target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so each
    // of the seven ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.monday, "field \'monday\'");
    // The cast throws ClassCastException if the view found under this id is not a WeekItem.
    target.monday = (WeekItem) view;
    view = finder.findRequiredView(source, R.id.tuesday, "field \'tuesday\'");
    target.tuesday = (WeekItem) view;
    view = finder.findRequiredView(source, R.id.wednesday, "field \'wednesday\'");
    target.wednesday = (WeekItem) view;
    view = finder.findRequiredView(source, R.id.thursday, "field \'thursday\'");
    target.thursday = (WeekItem) view;
    view = finder.findRequiredView(source, R.id.friday, "field \'friday\'");
    target.friday = (WeekItem) view;
    view = finder.findRequiredView(source, R.id.saturday, "field \'saturday\'");
    target.saturday = (WeekItem) view;
    view = finder.findRequiredView(source, R.id.sunday, "field \'sunday\'");
    target.sunday = (WeekItem) view;
  }

  /**
   * Leaves every day field null, so code that reads the fields after this call gets nulls until
   * inject runs again.
   */
  public static void reset(com.weldetra.android.kaylee.ui.home.OneWeekView target) {
    target.monday = null;
    target.tuesday = null;
    target.wednesday = null;
    target.thursday = null;
    target.friday = null;
    target.saturday = null;
    target.sunday = null;
  }
}
