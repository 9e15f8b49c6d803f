package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the footer's text and progress bar. This binding does not choose which one is visible; the
 * caller switches between them.
 */
public final class VideoListFooterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView noMoreVideosTextView;

  @NonNull
  public final ProgressBar progressBar;

  public VideoListFooterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView noMoreVideosTextView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.noMoreVideosTextView = noMoreVideosTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
