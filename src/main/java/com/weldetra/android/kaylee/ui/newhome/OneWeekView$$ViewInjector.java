package com.weldetra.android.kaylee.ui.newhome;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.ui.home.WeekItem;
import com.weldetra.android.nurture.R;

/**
 * Assigns each of the seven day fields from the view with the matching id. Reset clears all seven.
 */
public class OneWeekView$$ViewInjector<T extends OneWeekView> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.monday = (WeekItem) finder.a(R.id.monday, "field 'monday'", source);
    target.tuesday = (WeekItem) finder.a(R.id.tuesday, "field 'tuesday'", source);
    target.wednesday = (WeekItem) finder.a(R.id.wednesday, "field 'wednesday'", source);
    target.thursday = (WeekItem) finder.a(R.id.thursday, "field 'thursday'", source);
    target.friday = (WeekItem) finder.a(R.id.friday, "field 'friday'", source);
    target.saturday = (WeekItem) finder.a(R.id.saturday, "field 'saturday'", source);
    target.sunday = (WeekItem) finder.a(R.id.sunday, "field 'sunday'", source);
  }

  /**
   * After reset, OneWeekView must not touch any day field.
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
