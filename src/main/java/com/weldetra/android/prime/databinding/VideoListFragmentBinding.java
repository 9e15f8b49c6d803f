package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Has the same views as the DailyMotion fragment binding minus progressBar and swipeRefreshLayout.
 * Code moved between the two cannot rely on those fields here.
 */
public final class VideoListFragmentBinding implements ViewBinding {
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
  public final RecyclerView recyclerView;

  /**
   * playerContainerFrameLayout and playerDimmingOverlayFrameLayout share a type and are bound by
   * position only. Swapping them compiles but binds the wrong views.
   */
  public VideoListFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView noVideosTextView, @NonNull CardView playerCardView,
      @NonNull FrameLayout playerContainerFrameLayout,
      @NonNull FrameLayout playerDimmingOverlayFrameLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.noVideosTextView = noVideosTextView;
    this.playerCardView = playerCardView;
    this.playerContainerFrameLayout = playerContainerFrameLayout;
    this.playerDimmingOverlayFrameLayout = playerDimmingOverlayFrameLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
