/*
 * Binds a WeeklyCellAdapter.ViewHolder's nine fields to the views of its row. inject looks up each
 * id in source through the finder and casts the result, and reset sets the same fields back to
 * null so the holder drops its view references.
 */
package com.weldetra.android.kaylee.ui.home;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class WeeklyCellAdapter$ViewHolder$$ViewInjector<T extends WeeklyCellAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails rather than returning null when an id is missing, and the quoted
    // field name goes into that error. Each cast must match the class of the view with that id in
    // the layout.
    target.monday = (WeekItem) finder.findRequiredView(
        source, R.id.monday,
        "field 'monday'");
    target.tuesday = (WeekItem) finder.findRequiredView(
        source, R.id.tuesday,
        "field 'tuesday'");
    target.wednesday = (WeekItem) finder.findRequiredView(
        source, R.id.wednesday,
        "field 'wednesday'");
    target.thursday = (WeekItem) finder.findRequiredView(
        source, R.id.thursday,
        "field 'thursday'");
    target.friday = (WeekItem) finder.findRequiredView(
        source, R.id.friday,
        "field 'friday'");
    target.saturday = (WeekItem) finder.findRequiredView(
        source, R.id.saturday,
        "field 'saturday'");
    target.sunday = (WeekItem) finder.findRequiredView(
        source, R.id.sunday,
        "field 'sunday'");
    target.week = (TextView) finder.findRequiredView(
        source, R.id.week,
        "field 'week'");
    target.date = (TextView) finder.findRequiredView(
        source, R.id.date,
        "field 'date'");
  }

  @Override
  public void reset(T target) {
    // Clears exactly the fields that inject set, and no others.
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
