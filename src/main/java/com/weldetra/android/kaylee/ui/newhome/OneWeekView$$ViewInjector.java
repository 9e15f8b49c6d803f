/*
 * Binds the seven WeekItem fields of OneWeekView, one per weekday id, from the inflated
 * home_one_week layout, and nulls them all on reset. Every lookup is required, so the layout must
 * contain all seven ids.
 */
package com.weldetra.android.kaylee.ui.newhome;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.ui.home.WeekItem;
import com.weldetra.android.nurture.R;

public class OneWeekView$$ViewInjector<T extends OneWeekView> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.monday = (WeekItem) finder.findRequiredView(source, R.id.monday, "field 'monday'");
    target.tuesday = (WeekItem) finder.findRequiredView(source, R.id.tuesday, "field 'tuesday'");
    target.wednesday = (WeekItem) finder.findRequiredView(source, R.id.wednesday, "field 'wednesday'");
    target.thursday = (WeekItem) finder.findRequiredView(source, R.id.thursday, "field 'thursday'");
    target.friday = (WeekItem) finder.findRequiredView(source, R.id.friday, "field 'friday'");
    target.saturday = (WeekItem) finder.findRequiredView(source, R.id.saturday, "field 'saturday'");
    target.sunday = (WeekItem) finder.findRequiredView(source, R.id.sunday, "field 'sunday'");
  }

  /**
   * After reset the day fields are null, so any code using them must run between inject and reset.
   */
  @Override public void reset(T target) {
    target.monday = null;
    target.tuesday = null;
    target.wednesday = null;
    target.thursday = null;
    target.friday = null;
    target.saturday = null;
    target.sunday = null;
  }

}
