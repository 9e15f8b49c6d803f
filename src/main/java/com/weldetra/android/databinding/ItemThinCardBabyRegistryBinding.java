package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.babyregistry.StarRater;
import com.weldetra.android.kaylee.ui.widget.HTMLTextView;

/**
 * Slimmer registry card rooted in a CardView; it has no badge, photo or price row fields, unlike
 * ItemBabyRegistryBinding, so code shared between the two cannot rely on them.
 */
public final class ItemThinCardBabyRegistryBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final HTMLTextView descriptionText;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final LinearLayout ratingRow;

  @NonNull
  public final StarRater starRater;

  @NonNull
  public final ImageView thumbImage;

  /**
   * arrowImage and thumbImage share the ImageView type, and nameText and priceText the TextView
   * type, so an argument swap compiles without error.
   */
  public ItemThinCardBabyRegistryBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout infoLayout, @NonNull TextView nameText,
      @NonNull ImageView arrowImage, @NonNull ImageView thumbImage,
      @NonNull LinearLayout ratingRow, @NonNull HTMLTextView descriptionText,
      @NonNull StarRater starRater, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.descriptionText = descriptionText;
    this.infoLayout = infoLayout;
    this.nameText = nameText;
    this.priceText = priceText;
    this.ratingRow = ratingRow;
    this.starRater = starRater;
    this.thumbImage = thumbImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
