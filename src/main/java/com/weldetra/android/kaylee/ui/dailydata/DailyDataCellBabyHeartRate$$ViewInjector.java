/*
 * Binds the heart-rate cell's description text and pill button from the source view, and wires a
 * debounced click on the button to onButtonClicked; reset clears both references.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.ui.widget.GLRaisedPillButton;
import com.weldetra.android.prime.R;

public class DailyDataCellBabyHeartRate$$ViewInjector<T extends DailyDataCellBabyHeartRate> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is absent, so a layout missing either view fails here at
    // inject time rather than later.
    target.desc = (TextView) finder.findRequiredView(source, R.id.desc, "field 'desc'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.button, "field 'button' and method 'onButtonClicked'");
    target.button = (GLRaisedPillButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onButtonClicked();
        }
      });
  }

  @Override public void reset(T target) {
    target.desc = null;
    target.button = null;
  }
}
