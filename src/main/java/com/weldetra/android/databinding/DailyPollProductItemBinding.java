package com.weldetra.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Every view is final and set once in the constructor.
 */
public final class DailyPollProductItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order differs from field order. priceText, subtitleText and titleText are all
   * TextViews, so a mix-up compiles and puts text in the wrong view.
   */
  public DailyPollProductItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button actionButton, @NonNull FrameLayout imageContainer,
      @NonNull TextView priceText, @NonNull TextView subtitleText,
      @NonNull ProgressBar progressBar, @NonNull TextView titleText,
      @NonNull ImageView productImage) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.imageContainer = imageContainer;
    this.priceText = priceText;
    this.progressBar = progressBar;
    this.productImage = productImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
