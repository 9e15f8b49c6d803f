/*
 * Holds a ConstraintLayout root together with an ExerciseBarChart and a TrendCurveChart. This
 * class does no lookup by id, so it keeps whatever three views the caller passes to the
 * constructor.
 */
package com.weldetra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.insight.widget.ExerciseBarChart;
import com.weldetra.android.kaylee.ui.insight.widget.TrendCurveChart;

public final class ActivityDebugViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ExerciseBarChart exerciseBarChart;

  @NonNull
  public final TrendCurveChart trendCurveChart;

  /**
   * Stores the three arguments as given, with no check that the charts sit inside rootView.
   */
  public ActivityDebugViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExerciseBarChart exerciseBarChart, @NonNull TrendCurveChart trendCurveChart) {
    this.rootView = rootView;
    this.exerciseBarChart = exerciseBarChart;
    this.trendCurveChart = trendCurveChart;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
