/*
 * Gives typed access to the views of the activity_line_chart layout: six text views and a
 * LineChartView. Each inflate overload builds the tree and calls bind, which resolves the seven
 * children by id, top to bottom, and wraps them with the root. A holder exists only when every
 * child was found, so its fields are never null. bind casts the root to LinearLayout, so the
 * layout's top view must be one.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.kaylee.ui.genius.chart.LineChartView;
import com.weldetra.android.nurture.R;

public final class ActivityLineChartBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bodyIndexOne;

  @NonNull
  public final TextView bodyIndexTwo;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView gotoMyLog;

  @NonNull
  public final LineChartView lineChart;

  @NonNull
  public final TextView weekText;

  @NonNull
  public final TextView xAxisText;

  public ActivityLineChartBinding(@NonNull LinearLayout rootView, @NonNull TextView bodyIndexOne,
      @NonNull TextView bodyIndexTwo, @NonNull TextView dateText, @NonNull TextView gotoMyLog,
      @NonNull LineChartView lineChart, @NonNull TextView weekText, @NonNull TextView xAxisText) {
    this.rootView = rootView;
    this.bodyIndexOne = bodyIndexOne;
    this.bodyIndexTwo = bodyIndexTwo;
    this.dateText = dateText;
    this.gotoMyLog = gotoMyLog;
    this.lineChart = lineChart;
    this.weekText = weekText;
    this.xAxisText = xAxisText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLineChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is returned unattached and its layout_ attributes are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLineChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The false stops the inflater from attaching, so parent only supplies LayoutParams. The
    // attach below happens before bind, so if bind throws, the root is already in parent.
    View root = inflater.inflate(R.layout.activity_line_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLineChartBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Example: if only xAxisText is absent, the first six lookups succeed, id ends as
    // R.id.xAxisText, and the exception names that view. If two views are missing, only the
    // earlier one in this order is reported.
    missingId: {
      id = R.id.bodyIndexOne;
      TextView bodyIndexOne = ViewBindings.findChildViewById(rootView, id);
      if (bodyIndexOne == null) {
        break missingId;
      }

      id = R.id.bodyIndexTwo;
      TextView bodyIndexTwo = ViewBindings.findChildViewById(rootView, id);
      if (bodyIndexTwo == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.gotoMyLog;
      TextView gotoMyLog = ViewBindings.findChildViewById(rootView, id);
      if (gotoMyLog == null) {
        break missingId;
      }

      id = R.id.lineChart;
      // The found view is cast to LineChartView on assignment, so a view of another class under
      // this id fails with ClassCastException.
      LineChartView lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.weekText;
      TextView weekText = ViewBindings.findChildViewById(rootView, id);
      if (weekText == null) {
        break missingId;
      }

      id = R.id.xAxisText;
      TextView xAxisText = ViewBindings.findChildViewById(rootView, id);
      if (xAxisText == null) {
        break missingId;
      }
      return new ActivityLineChartBinding((LinearLayout) rootView, bodyIndexOne, bodyIndexTwo,
          dateText, gotoMyLog, lineChart, weekText, xAxisText);
    }
    // Reached only after a break. getResourceName can itself throw if id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
