package com.weldetra.android.kaylee.ui.home;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

/**
 * Fills the nine day and label views of a weekly cell by id; rootView is not handled here because
 * the ViewHolder assigns it itself.
 */
public class WeeklyCellAdapter$ViewHolder$$ViewInjector<T extends WeeklyCellAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.monday = (WeekItem) finder.a(
        R.id.monday,
        "field 'monday'", source);
    target.tuesday = (WeekItem) finder.a(
        R.id.tuesday,
        "field 'tuesday'", source);
    target.wednesday = (WeekItem) finder.a(
        R.id.wednesday,
        "field 'wednesday'", source);
    target.thursday = (WeekItem) finder.a(
        R.id.thursday,
        "field 'thursday'", source);
    target.friday = (WeekItem) finder.a(
        R.id.friday,
        "field 'friday'", source);
    target.saturday = (WeekItem) finder.a(
        R.id.saturday,
        "field 'saturday'", source);
    target.sunday = (WeekItem) finder.a(
        R.id.sunday,
        "field 'sunday'", source);
    target.week = (TextView) finder.a(
        R.id.week,
        "field 'week'", source);
    target.date = (TextView) finder.a(
        R.id.date,
        "field 'date'", source);
  }

  @Override
  public void reset(T target) {
    target.monday = null;
    target.tuesday = null;
    target.wednesday = null;
    target.thursday = null;
    target.friday = null;
    target.saturday = null;
    target.sunday = null;
    target.week = null;
    target.date = null;
  }
}
