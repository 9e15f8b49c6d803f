/*
 * Wires one list cell's views into a ViewHolder: the header group shown at row 0, the record group
 * shown on every other row, and the menu and divider views. Taps on the record group go to
 * onCellClicked and taps on the menu view go to onMenuClicked. reset nulls every field that inject
 * sets, so the holder keeps no view references afterwards.
 */
package com.weldetra.android.kaylee.ui.dailydata.breastfeed;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.nurture.R;

public class BreastfeedSummaryActivity$BreastfeedByDayAdapter$ViewHolder$$ViewInjector<T extends BreastfeedSummaryActivity.BreastfeedByDayAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Header and record views are both looked up in the same cell because one layout serves both
    // row kinds and the adapter switches which group is visible.
    view = finder.findRequiredView(source, R.id.header, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.header, "field 'headerLayout'");
    view = finder.findRequiredView(source, R.id.header_date, "field 'headerDateText'");
    target.headerDateText = finder.castView(view, R.id.header_date, "field 'headerDateText'");
    view = finder.findRequiredView(source, R.id.header_times, "field 'headerTimesText'");
    target.headerTimesText = finder.castView(view, R.id.header_times, "field 'headerTimesText'");
    view = finder.findRequiredView(source, R.id.header_quantity_name, "field 'headerQuantityNameText'");
    target.headerQuantityNameText = finder.castView(view, R.id.header_quantity_name, "field 'headerQuantityNameText'");
    view = finder.findRequiredView(source, R.id.header_quantity, "field 'headerQuantityText'");
    target.headerQuantityText = finder.castView(view, R.id.header_quantity, "field 'headerQuantityText'");
    view = finder.findRequiredView(source, R.id.record, "field 'recordLayout' and method 'onCellClicked'");
    target.recordLayout = finder.castView(view, R.id.record, "field 'recordLayout'");
    // The listener goes on the record group only, so taps on the hidden header group never reach
    // onCellClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.onCellClicked();
      }
    });
    // This id comes from a different R class than the other lookups; the view must still be in the
    // cell layout or the required lookup fails.
    view = finder.findRequiredView(source, com.facebook.R.id.time, "field 'timeView'");
    target.timeView = finder.castView(view, com.facebook.R.id.time, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.side, "field 'sideView'");
    target.sideView = finder.castView(view, R.id.side, "field 'sideView'");
    view = finder.findRequiredView(source, R.id.quantity, "field 'quantityView'");
    target.quantityView = finder.castView(view, R.id.quantity, "field 'quantityView'");
    view = finder.findRequiredView(source, R.id.menu, "field 'menuView' and method 'onMenuClicked'");
    // menuView and dividerView are kept as plain View, so no cast is done for them.
    target.menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.onMenuClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.divider, "field 'dividerView'");
    target.dividerView = view;
  }

  @Override public void reset(T target) {
    target.headerLayout = null;
    target.headerDateText = null;
    target.headerTimesText = null;
    target.headerQuantityNameText = null;
    target.headerQuantityText = null;
    target.recordLayout = null;
    target.timeView = null;
    target.sideView = null;
    target.quantityView = null;
    target.menuView = null;
    target.dividerView = null;
  }
}
