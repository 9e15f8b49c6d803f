/*
 * Groups the views of a list screen that has a comments panel: a CoordinatorLayout root plus seven
 * child views, including a RecyclerView inside a SwipeRefreshLayout field and a ProgressBar. The
 * class has no bind or inflate method. The caller finds all eight views and passes them to the
 * constructor, and getRoot returns the CoordinatorLayout.
 */
package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Stores references only and sets no state on them. Showing loadingProgressBar, buttonWriteComments
 * or the
 * player card, and handling swipeLayout, is up to the caller.
 */
public final class DailyMotionVideoListFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView buttonWriteComments;

  @NonNull
  public final CardView commentsBottomSheet;

  @NonNull
  public final FrameLayout containerRNComments;

  @NonNull
  public final FrameLayout containerWriteComments;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * containerRNComments and containerWriteComments are both FrameLayouts and sit next to each
   * other in the parameter list. Swapping them still compiles, and each field then holds the other
   * container.
   */
  public DailyMotionVideoListFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView buttonWriteComments, @NonNull CardView commentsBottomSheet,
      @NonNull FrameLayout containerRNComments,
      @NonNull FrameLayout containerWriteComments, @NonNull ProgressBar loadingProgressBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.buttonWriteComments = buttonWriteComments;
    this.commentsBottomSheet = commentsBottomSheet;
    this.containerRNComments = containerRNComments;
    this.containerWriteComments = containerWriteComments;
    this.loadingProgressBar = loadingProgressBar;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
