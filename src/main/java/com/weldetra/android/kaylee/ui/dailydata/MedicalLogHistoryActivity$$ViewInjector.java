/*
 * Looks up the history screen's list, floating button and card views in the inflated layout,
 * stores them on the activity, and sends the button's clicks to onFloatButtonClicked through a
 * debouncing listener; reset clears the same three fields.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.ui.widget.FloatingActionButton;
import com.weldetra.android.kaylee.ui.widget.GLLoadMoreRecyclerView;
import com.weldetra.android.nurture.R;

// ButterKnife finds this class through its name.
public class MedicalLogHistoryActivity$$ViewInjector<T extends MedicalLogHistoryActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.recyclerView = (GLLoadMoreRecyclerView) finder.findRequiredView(source, R.id.daily_data_list, "field 'recyclerView'");
    // One lookup serves both the floatButton field and its click listener; findRequiredView fails,
    // using the given description, if the id is absent.
    view = finder.findRequiredView(source, R.id.float_btn, "field 'floatButton' and method 'onFloatButtonClicked'");
    target.floatButton = (FloatingActionButton) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onFloatButtonClicked();
      }
    });
    target.healthIndicatorCard = (LinearLayout) finder.findRequiredView(source, R.id.health_indicator_card, "field 'healthIndicatorCard'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
    target.floatButton = null;
    target.healthIndicatorCard = null;
  }
}
