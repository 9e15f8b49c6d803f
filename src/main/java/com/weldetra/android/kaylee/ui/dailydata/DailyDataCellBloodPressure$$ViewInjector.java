/*
 * Binds the blood-pressure cell's description and its two pill buttons. Each button gets its own
 * debounced click listener, which calls onSystolicClicked or onDiastolicClicked; reset nulls all
 * three fields.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.ui.widget.GLRaisedPillButton;
import com.weldetra.android.prime.R;

public class DailyDataCellBloodPressure$$ViewInjector<T extends DailyDataCellBloodPressure> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is missing from the source, so all three views must exist
    // in the layout.
    target.desc = (TextView) finder.findRequiredView(source, R.id.desc, "field 'desc'");
    View view;
    view = (View) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.systolic,
        "field 'systolicButton' and method 'onSystolicClicked'");
    target.systolicButton = (GLRaisedPillButton) view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap opens
    // a single dialog.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onSystolicClicked();
        }
      });
    // The local view is reused, which is why the systolic listener has to be attached before this
    // reassignment.
    view = (View) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.diastolic,
        "field 'diastolicButton' and method 'onDiastolicClicked'");
    target.diastolicButton = (GLRaisedPillButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onDiastolicClicked();
        }
      });
  }

  @Override public void reset(T target) {
    target.desc = null;
    target.systolicButton = null;
    target.diastolicButton = null;
  }
}
