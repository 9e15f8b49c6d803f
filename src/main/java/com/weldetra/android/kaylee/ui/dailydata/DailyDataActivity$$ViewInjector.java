/*
 * Connects the views of a DailyDataActivity layout to the activity's fields and click handlers.
 * inject looks up each view by resource id through the ButterKnife Finder, casts it to the field's
 * type, and sets debounced click listeners that call the activity's handler methods. The two
 * arrays group the three indicator titles and progress bars. reset later clears the view fields
 * again.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.ui.widget.CircularProgressBar;
import com.weldetra.android.kaylee.ui.widget.HeartProgressContainer;
import com.weldetra.android.nurture.R;

public class DailyDataActivity$$ViewInjector {
  /**
   * source is the object the Finder searches. Every lookup is required, so an id missing from the
   * layout stops injection with an error rather than leaving a null field. The quoted string names
   * the field or method in that error.
   */
  public static void inject(ButterKnife.Finder finder, final com.weldetra.android.kaylee.ui.dailydata.DailyDataActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.daily_data_list, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    // bottom_btn is both the saveButton field and a click target, so a single lookup serves both.
    view = finder.findRequiredView(source, R.id.bottom_btn, "field 'saveButton' and method 'onSaveButtonClicked'");
    target.saveButton = (FrameLayout) view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap on save calls onSaveButtonClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSaveButtonClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.overall_indicator, "field 'overallIndicator'");
    target.overallIndicator = (HeartProgressContainer) view;
    // The indicator layouts are only click targets and no field keeps them; each listener reaches
    // the activity through the final target parameter.
    view = finder.findRequiredView(source, R.id.indicator1_layout, "method 'onIndicator1Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onIndicator1Click();
        }
      });
    view = finder.findRequiredView(source, R.id.indicator2_layout, "method 'onIndicator2Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onIndicator2Click();
        }
      });
    view = finder.findRequiredView(source, R.id.indicator3_layout, "method 'onIndicator3Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onIndicator3Click();
        }
      });
    view = finder.findRequiredView(source, R.id.overall_indicator_layout, "method 'onOverallIndicatorClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOverallIndicatorClick();
        }
      });
    // arrayOf keeps the given order, so index 0 is indicator 1 in both indicatorTitles and
    // progressBars. For example, progressBars[2] pairs with indicatorTitles[2] and
    // onIndicator3Click.
    target.indicatorTitles = ButterKnife.Finder.arrayOf(
        (TextView) finder.findRequiredView(source, R.id.indicator1_title, "indicatorTitles"), 
        (TextView) finder.findRequiredView(source, R.id.indicator2_title, "indicatorTitles"), 
        (TextView) finder.findRequiredView(source, R.id.indicator3_title, "indicatorTitles")
    );
    target.progressBars = ButterKnife.Finder.arrayOf(
        (CircularProgressBar) finder.findRequiredView(source, R.id.indicator1, "progressBars"), 
        (CircularProgressBar) finder.findRequiredView(source, R.id.indicator2, "progressBars"), 
        (CircularProgressBar) finder.findRequiredView(source, R.id.indicator3, "progressBars")
    );
  }

  /**
   * Only the five fields are cleared; the click listeners that inject set stay on their views.
   */
  public static void reset(com.weldetra.android.kaylee.ui.dailydata.DailyDataActivity target) {
    target.recyclerView = null;
    target.saveButton = null;
    target.overallIndicator = null;
    target.indicatorTitles = null;
    target.progressBars = null;
  }
}
