/*
 * Holds a FrameLayout root and six child views for a product popup item: three ImageViews and
 * three TextViews. It only stores the references passed to the constructor and returns the root
 * from getRoot.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemProductBabyRegistryPopupBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView titleText;

  /**
   * The three ImageView and three TextView slots come in mixed order, so a swapped argument
   * compiles. Check the badgeImage, productImage and thumbnailImage positions by name.
   */
  public ItemProductBabyRegistryPopupBinding(@NonNull FrameLayout rootView,
      @NonNull TextView descriptionText, @NonNull ImageView badgeImage,
      @NonNull ImageView productImage, @NonNull TextView priceText,
      @NonNull ImageView thumbnailImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.descriptionText = descriptionText;
    this.productImage = productImage;
    this.priceText = priceText;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
