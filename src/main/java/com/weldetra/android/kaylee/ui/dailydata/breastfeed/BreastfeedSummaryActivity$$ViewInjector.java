/*
 * Binds the summary screen's list and floating button to their layout views and sends taps on the
 * button to onFloatButtonClicked; reset clears both references.
 */
package com.weldetra.android.kaylee.ui.dailydata.breastfeed;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.nurture.R;

public class BreastfeedSummaryActivity$$ViewInjector<T extends BreastfeedSummaryActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted description if the id is missing from the layout,
    // so the layout and these fields must stay in step.
    view = finder.findRequiredView(source, R.id.daily_data_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.daily_data_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.float_btn, "field 'floatButton' and method 'onFloatButtonClicked'");
    target.floatButton = finder.castView(view, R.id.float_btn, "field 'floatButton'");
    // The debouncing listener drops rapid repeat taps before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.onFloatButtonClicked();
      }
    });
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
    target.floatButton = null;
  }
}
