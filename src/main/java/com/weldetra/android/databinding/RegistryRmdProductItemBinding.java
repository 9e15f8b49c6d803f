/*
 * Keeps references to a product item card rooted in a CardView, holding four TextViews and three
 * ImageViews, all set once by the constructor. No lookup method is present, so whoever creates the
 * binding supplies the views directly, and getRoot returns the card.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class RegistryRmdProductItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView badgeImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final ImageView thumbnailImageView;

  /**
   * The parameter order (label, image, badge, price, thumbnail, subtitle, description) differs
   * from the field order. Positional callers must follow this signature, because swapping two
   * arguments of the same type still compiles and puts one view in the other's field.
   */
  public RegistryRmdProductItemBinding(@NonNull CardView rootView, @NonNull TextView labelTextView,
      @NonNull ImageView imageView, @NonNull ImageView badgeImageView,
      @NonNull TextView priceTextView, @NonNull ImageView thumbnailImageView,
      @NonNull TextView subtitleTextView, @NonNull TextView descriptionTextView) {
    this.rootView = rootView;
    this.badgeImageView = badgeImageView;
    this.descriptionTextView = descriptionTextView;
    this.imageView = imageView;
    this.labelTextView = labelTextView;
    this.priceTextView = priceTextView;
    this.subtitleTextView = subtitleTextView;
    this.thumbnailImageView = thumbnailImageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
