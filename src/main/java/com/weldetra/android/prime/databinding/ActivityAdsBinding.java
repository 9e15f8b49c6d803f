/*
 * Holds direct references to the views of an ad screen: a SwipeContainer root, top and bottom
 * FrameLayout containers, title and subtitle text, an image and a progress bar. All fields are
 * final and are set once by the constructor; no lookup or inflation happens in this class.
 */
package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.video.ads.SwipeContainer;

public final class ActivityAdsBinding implements ViewBinding {
  @NonNull
  public final SwipeContainer rootView;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SwipeContainer swipeContainer;

  @NonNull
  public final ImageView adImage;

  public ActivityAdsBinding(@NonNull SwipeContainer rootView,
      @NonNull FrameLayout bottomContainer, @NonNull FrameLayout topContainer,
      @NonNull ProgressBar progressBar, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull SwipeContainer swipeContainer,
      @NonNull ImageView adImage) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.topContainer = topContainer;
    this.progressBar = progressBar;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.swipeContainer = swipeContainer;
    this.adImage = adImage;
  }

  /**
   * Returns the SwipeContainer passed as rootView, which is a separate field from swipeContainer
   * even though both have that type.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
