/*
 * Binds one symptom row's views to its holder. inject looks up the description text, the check
 * view and the severity selector in source, stores them on the target and routes clicks on the
 * latter two to the holder's handlers; reset later clears those fields.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;

import butterknife.ButterKnife;

import com.weldetra.android.prime.R;

public class DailyDataSymptomActivity$SymptomAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.weldetra.android.kaylee.ui.dailydata.DailyDataSymptomActivity.SymptomAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = (android.widget.TextView) view;
    // The check and selector ids come from a different R class than desc.
    view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.check, "field 'check' and method 'onCheckClicked'");
    target.check = view;
    // The debouncing listener drops rapid repeat taps, and the clicked view argument is ignored.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCheckClicked();
        }
      });
    view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.severity_selector, "field 'selector' and method 'onSeveritySelectorClicked'");
    target.selector = (com.weldetra.android.kaylee.ui.widget.SymptomSeveritySelector) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSeveritySelectorClicked();
        }
      });
  }

  /**
   * Only nulls the holder's fields; click listeners set by inject stay on the views.
   */
  public static void reset(com.weldetra.android.kaylee.ui.dailydata.DailyDataSymptomActivity.SymptomAdapter.ViewHolder target) {
    target.desc = null;
    target.check = null;
    target.selector = null;
  }
}
