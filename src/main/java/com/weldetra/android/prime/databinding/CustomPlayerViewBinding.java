/*
 * Holds typed references to a custom player view's parts. These are an ExoPlayer PlayerView,
 * current and total time texts, a progress bar, buffering, controls and overlay FrameLayouts, and
 * a ConstraintLayout for controls. Fields are final and are set only by the constructor.
 */
package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * rootView is typed as a plain View, unlike the other bindings here, so this type does not fix the
 * root's concrete class.
 */
public final class CustomPlayerViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout bufferingContainer;

  @NonNull
  public final FrameLayout controlsContainer;

  @NonNull
  public final ConstraintLayout controlsLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView totalTimeText;

  public CustomPlayerViewBinding(@NonNull View rootView, @NonNull FrameLayout bufferingContainer,
      @NonNull FrameLayout controlsContainer, @NonNull ConstraintLayout controlsLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView currentTimeText,
      @NonNull FrameLayout overlayContainer, @NonNull PlayerView playerView,
      @NonNull TextView totalTimeText) {
    this.rootView = rootView;
    this.bufferingContainer = bufferingContainer;
    this.controlsContainer = controlsContainer;
    this.controlsLayout = controlsLayout;
    this.progressBar = progressBar;
    this.currentTimeText = currentTimeText;
    this.overlayContainer = overlayContainer;
    this.playerView = playerView;
    this.totalTimeText = totalTimeText;
  }

  /**
   * Returns rootView as given, with no cast.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
