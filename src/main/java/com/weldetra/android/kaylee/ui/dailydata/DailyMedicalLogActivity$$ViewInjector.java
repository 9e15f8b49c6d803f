/*
 * Binds the activity's list, save button and health card fields from the inflated layout, routes
 * save-button clicks to saveDailyData, and clears the same three fields on reset. inject needs the
 * layout already set, because each lookup is required and fails if its id is absent.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.nurture.R;

public class DailyMedicalLogActivity$$ViewInjector<T extends DailyMedicalLogActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.daily_data_list, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.bottom_btn, "field 'saveButton' and method 'onSaveButtonClicked'");
    target.saveButton = (FrameLayout) view;
    // The debouncing listener ignores taps that follow too closely, so a double tap does not start
    // two saves.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
                  View clicked
          ) {
            target.saveDailyData();
          }
        });
    view = finder.findRequiredView(source, R.id.health_indicator_card, "field 'healthIndicatorCard'");
    target.healthIndicatorCard = (LinearLayout) view;
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
    target.saveButton = null;
    target.healthIndicatorCard = null;
  }
}
