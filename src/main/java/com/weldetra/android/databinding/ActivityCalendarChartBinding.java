package com.weldetra.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityCalendarChartBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * A second RelativeLayout besides rootView. getRoot never returns this one.
   */
  @NonNull
  public final RelativeLayout secondaryLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Both layouts share a type, so swapping them still compiles but binds the wrong view.
   */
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
}
