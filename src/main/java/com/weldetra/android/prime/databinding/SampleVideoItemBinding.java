/*
 * Binds a video list item: a ConstraintLayout root holding three ImageViews, an ExoPlayer
 * PlayerView and a ProgressBar. The class offers only bind, so the caller supplies the inflated
 * root. bind checks five ids in order and builds the binding only if every one resolves.
 */
package com.weldetra.android.prime.databinding;

import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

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

  @NonNull
  public final ImageView playButton;

  /**
   * backgroundImage, smallThumbnailImage and playButton are all ImageViews matched by position
   * only, and bind passes them in that field order.
   */
  public SampleVideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull PlayerView playerView,
      @NonNull ProgressBar progressBar, @NonNull ImageView smallThumbnailImage,
      @NonNull ImageView playButton) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.smallThumbnailImage = smallThumbnailImage;
    this.playButton = playButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SampleVideoItemBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Example: with backgroundImage and playerView found but progress_bar absent, the block breaks
    // with id set to R.id.progress_bar, and the two later lookups never run.
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.playerView;
      // playerView must be an ExoPlayer PlayerView or a subclass, or this assignment throws
      // ClassCastException.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.small_thumbnail_image;
      ImageView smallThumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (smallThumbnailImage == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }
      return new SampleVideoItemBinding((ConstraintLayout) rootView, backgroundImage, playerView,
          progressBar, smallThumbnailImage,
          playButton);
    }
    // Only a break reaches this point, so id names the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
