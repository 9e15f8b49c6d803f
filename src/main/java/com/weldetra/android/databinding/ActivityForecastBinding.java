package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.freeway.premium.FloatingPremiumButtonWithDiscount;
import com.weldetra.android.kaylee.ui.widget.TrackingScrollView;

public final class ActivityForecastBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TrackingScrollView scrollView;

  @NonNull
  public final ImageView imageView;

  /**
   * bottomLayout shares its type with rootView and is told apart only by its constructor position.
   */
  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final FloatingPremiumButtonWithDiscount premiumButton;

  /**
   * Parameters follow field order. The two RelativeLayout arguments can be swapped without a
   * compile error.
   */
  public ActivityForecastBinding(@NonNull RelativeLayout rootView,
      @NonNull TrackingScrollView scrollView, @NonNull ImageView imageView,
      @NonNull RelativeLayout bottomLayout,
      @NonNull FloatingPremiumButtonWithDiscount premiumButton) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.imageView = imageView;
    this.bottomLayout = bottomLayout;
    this.premiumButton = premiumButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
