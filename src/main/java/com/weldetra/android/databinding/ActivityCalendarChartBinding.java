/*
 * Binds the calendar chart screen, a RelativeLayout root that holds a second RelativeLayout and a
 * RecyclerView. inflate builds the tree from activity_calendar_chart and defers to bind. bind
 * requires both children and creates the binding only when it finds both.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityCalendarChartBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * secondaryLayout has the same type as rootView but is a separate child, found by
   * secondary_layout. getRoot never returns it.
   */
  @NonNull
  public final RelativeLayout secondaryLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivityCalendarChartBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout secondaryLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.secondaryLayout = secondaryLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Builds the tree with no parent and leaves it unattached.
   */
  @NonNull
  public static ActivityCalendarChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, and addView runs only when attachToParent is
   * true, which needs a non-null parent.
   */
  @NonNull
  public static ActivityCalendarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_calendar_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * secondary_layout is checked before recyclerView, so when both are missing only
   * secondary_layout is reported. The root must be a RelativeLayout for the final cast to succeed.
   */
  @NonNull
  public static ActivityCalendarChartBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.secondary_layout;
      RelativeLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      return new ActivityCalendarChartBinding((RelativeLayout) rootView, secondaryLayout,
          recyclerView);
    }
    // For example, a tree that lacks recyclerView arrives here with id equal to R.id.recyclerView,
    // and the exception carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
