package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Holds one video item. backgroundImage and smallThumbnailImage are both ImageViews bound by
 * position only. The PlayerView has no player attached here.
 */
public final class SampleVideoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView smallThumbnailImage;

  public SampleVideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull PlayerView playerView,
      @NonNull ProgressBar progressBar, @NonNull ImageView smallThumbnailImage) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.smallThumbnailImage = smallThumbnailImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
