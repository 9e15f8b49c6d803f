package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.weldetra.android.kaylee.ui.widget.LoadingView;
import com.weldetra.android.kaylee.ui.widget.WeekViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the daily log layout under a CoordinatorLayout root. Every field is final and
 * set once in the constructor, so a binding never points at a different view later.
 */
public final class DailylogActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView todayText;

  @NonNull
  public final TextView todayTextDate;

  @NonNull
  public final WeekViewPager weekPager;

  /**
   * Arguments are matched by position. title, todayText and todayTextDate are all TextView, so
   * swapping two of them still compiles but wires the wrong view to each field.
   */
  public DailylogActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView closeButton, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView title, @NonNull LoadingView loadingView, @NonNull ViewPager2 pager,
      @NonNull TabLayout tabs, @NonNull TextView todayText, @NonNull TextView todayTextDate,
      @NonNull WeekViewPager weekPager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.title = title;
    this.loadingView = loadingView;
    this.pager = pager;
    this.tabs = tabs;
    this.todayText = todayText;
    this.todayTextDate = todayTextDate;
    this.weekPager = weekPager;
  }

  /**
   * Returns the outermost CoordinatorLayout, the one view that holds all the others.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
