package com.weldetra.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Popup item views held under a FrameLayout root.
 */
public final class ItemProductBabyRegistryPopupBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView productBadge;

  @NonNull
  public final TextView productActionLayout;

  @NonNull
  public final ImageView productImageView;

  @NonNull
  public final TextView productPriceTextView;

  @NonNull
  public final ImageView productTargetImageView;

  @NonNull
  public final TextView productTitleTextView;

  /**
   * productBadge, productImageView and productTargetImageView are all ImageViews,
       and productActionLayout, productPriceTextView
   * and productTitleTextView all TextViews; arguments in the wrong position are not caught by the compiler.
   */
  public ItemProductBabyRegistryPopupBinding(@NonNull FrameLayout rootView,
      @NonNull TextView productActionLayout, @NonNull ImageView productBadge,
      @NonNull ImageView productImageView, @NonNull TextView productPriceTextView,
      @NonNull ImageView productTargetImageView, @NonNull TextView productTitleTextView) {
    this.rootView = rootView;
    this.productBadge = productBadge;
    this.productActionLayout = productActionLayout;
    this.productImageView = productImageView;
    this.productPriceTextView = productPriceTextView;
    this.productTargetImageView = productTargetImageView;
    this.productTitleTextView = productTitleTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
