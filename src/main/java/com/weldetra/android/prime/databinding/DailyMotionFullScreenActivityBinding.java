/*
 * Groups a ConstraintLayout root with three child views: a cast ImageView, a PlayerWebView and a
 * debug TextView. The class has no bind or inflate method, so a caller must find the views itself
 * and pass them to the constructor, and getRoot then returns the root it was given.
 */
package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dailymotion.android.player.sdk.PlayerWebView;

public final class DailyMotionFullScreenActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView chromecast;

  @NonNull
  public final PlayerWebView dailyMotionPlayer;

  @NonNull
  public final TextView debugText;

  /**
   * Stores each argument as given; nothing is looked up or checked here.
   */
  public DailyMotionFullScreenActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chromecast, @NonNull PlayerWebView dailyMotionPlayer,
      @NonNull TextView debugText) {
    this.rootView = rootView;
    this.chromecast = chromecast;
    this.dailyMotionPlayer = dailyMotionPlayer;
    this.debugText = debugText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
