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
 * Stores references only and sets no state on them. Showing progressBar, noVideosTextView or the
 * player card, and handling swipeRefreshLayout, is up to the caller.
 */
public final class DailyMotionVideoListFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView noVideosTextView;

  @NonNull
  public final CardView playerCardView;

  @NonNull
  public final FrameLayout playerContainerFrameLayout;

  @NonNull
  public final FrameLayout playerDimmingOverlayFrameLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Arguments are matched by position only. The two FrameLayouts share a type, so swapping the
   * container and the overlay compiles but binds the wrong views.
   */
  public DailyMotionVideoListFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView noVideosTextView, @NonNull CardView playerCardView,
      @NonNull FrameLayout playerContainerFrameLayout,
      @NonNull FrameLayout playerDimmingOverlayFrameLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.noVideosTextView = noVideosTextView;
    this.playerCardView = playerCardView;
    this.playerContainerFrameLayout = playerContainerFrameLayout;
    this.playerDimmingOverlayFrameLayout = playerDimmingOverlayFrameLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
