/*
 * Holds references to a video card built in a LinearLayout root: two constraint layouts, five text
 * views, a Fresco image, a progress bar, two BlurView instances, a frame layout, an image view and
 * a HomeAdsPlayerView. There is no inflate or bind helper, so a caller must find every view itself
 * and pass all fifteen, root included, to the constructor. getRoot then returns the LinearLayout.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.kaylee.ui.widget.HomeAdsPlayerView;
import com.weldetra.android.prime.ui.widget.BlurView;

public final class CardDailyVideoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final ConstraintLayout secondConstraintLayout;

  @NonNull
  public final SimpleDraweeView simpleDraweeView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView thirdTextView;

  /**
   * blurView and secondBlurView share a type and are told apart only by their position in the
   * constructor.
   */
  @NonNull
  public final BlurView blurView;

  @NonNull
  public final BlurView secondBlurView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final HomeAdsPlayerView playerView;

  @NonNull
  public final TextView fifthTextView;

  /**
   * Parameters follow field order. Five are TextView, two are ConstraintLayout and two are
   * BlurView, so swapping two arguments of the same type compiles and binds the wrong view.
   */
  public CardDailyVideoBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView firstTextView,
      @NonNull ConstraintLayout secondConstraintLayout,
      @NonNull SimpleDraweeView simpleDraweeView, @NonNull TextView secondTextView,
      @NonNull ProgressBar progressBar, @NonNull TextView thirdTextView,
      @NonNull BlurView blurView, @NonNull BlurView secondBlurView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imageView,
      @NonNull TextView fourthTextView, @NonNull HomeAdsPlayerView playerView,
      @NonNull TextView fifthTextView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.firstTextView = firstTextView;
    this.secondConstraintLayout = secondConstraintLayout;
    this.simpleDraweeView = simpleDraweeView;
    this.secondTextView = secondTextView;
    this.progressBar = progressBar;
    this.thirdTextView = thirdTextView;
    this.blurView = blurView;
    this.secondBlurView = secondBlurView;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.fourthTextView = fourthTextView;
    this.playerView = playerView;
    this.fifthTextView = fifthTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
