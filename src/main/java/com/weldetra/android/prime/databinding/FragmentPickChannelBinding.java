package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the channel list and its progress bar. The binding sets no visibility, so the code using
 * it decides which one shows.
 */
public final class FragmentPickChannelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView channelsRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  public FragmentPickChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView channelsRecyclerView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.channelsRecyclerView = channelsRecyclerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
