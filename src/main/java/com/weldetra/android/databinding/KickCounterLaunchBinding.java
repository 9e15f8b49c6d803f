package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Launch prompt views; promoteBar is a nested binding object, not a View, so reach its views
 * through its own fields or getRoot.
 */
public final class KickCounterLaunchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final PromoteBabyBarBinding promoteBar;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView titleText;

  /**
   * closeIcon, leftIcon and rightIcon are all ImageViews and actionText, bodyText and titleText
   * all TextViews, so pass arguments in this exact order.
   */
  public KickCounterLaunchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull View divider, @NonNull ImageView leftIcon,
      @NonNull TextView actionText, @NonNull PromoteBabyBarBinding promoteBar,
      @NonNull ImageView rightIcon, @NonNull TextView bodyText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.bodyText = bodyText;
    this.closeIcon = closeIcon;
    this.leftIcon = leftIcon;
    this.divider = divider;
    this.promoteBar = promoteBar;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
