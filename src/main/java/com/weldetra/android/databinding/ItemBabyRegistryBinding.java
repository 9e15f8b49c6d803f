/*
 * Wraps a registry list item whose root is a ConstraintLayout and gives typed access to eleven
 * child views, including the custom HTMLTextView description and the StarRater. bind finds each
 * child by id in a fixed order and stops at the first one missing. When all are present, it casts
 * the root and calls the constructor. The class has no inflate method, so callers inflate the
 * layout themselves and pass its root to bind.
 */
package com.weldetra.android.databinding;

import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.babyregistry.StarRater;
import com.weldetra.android.kaylee.ui.widget.HTMLTextView;

public final class ItemBabyRegistryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final HTMLTextView descriptionText;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final LinearLayout priceRow;

  @NonNull
  public final LinearLayout ratingRow;

  @NonNull
  public final StarRater starRater;

  @NonNull
  public final ImageView thumbImage;

  /**
   * Parameters run arrow, info, badge, name, price row, photo, thumb, rating row, description,
   * star rater, price, which differs from the field order. Four ImageView slots mean swapping
   * arrowImage, badgeImage, photoImage or thumbImage compiles silently, so keep bind's argument
   * list aligned with this signature.
   */
  public ItemBabyRegistryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImage, @NonNull RelativeLayout infoLayout,
      @NonNull ImageView badgeImage, @NonNull TextView nameText, @NonNull LinearLayout priceRow,
      @NonNull ImageView photoImage, @NonNull ImageView thumbImage,
      @NonNull LinearLayout ratingRow, @NonNull HTMLTextView descriptionText,
      @NonNull StarRater starRater, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.badgeImage = badgeImage;
    this.descriptionText = descriptionText;
    this.infoLayout = infoLayout;
    this.nameText = nameText;
    this.photoImage = photoImage;
    this.priceText = priceText;
    this.priceRow = priceRow;
    this.ratingRow = ratingRow;
    this.starRater = starRater;
    this.thumbImage = thumbImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBabyRegistryBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Eleven lookups run in constructor order, and id is updated before each one so a break
    // reports the exact view that failed. For example, a layout lacking star_rater throws after
    // ten successful lookups and never checks price_text.
    missingId: {
      id = R.id.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.price_row;
      LinearLayout priceRow = ViewBindings.findChildViewById(rootView, id);
      if (priceRow == null) {
        break missingId;
      }

      id = R.id.photo_image;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.thumb_image;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.rating_row;
      LinearLayout ratingRow = ViewBindings.findChildViewById(rootView, id);
      if (ratingRow == null) {
        break missingId;
      }

      id = R.id.description_text;
      HTMLTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.star_rater;
      StarRater starRater = ViewBindings.findChildViewById(rootView, id);
      if (starRater == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }
      // Casting to ConstraintLayout assumes the layout's top element is one. Any other root type
      // throws ClassCastException here, after all children were found.
      return new ItemBabyRegistryBinding((ConstraintLayout) rootView, arrowImage, infoLayout,
          badgeImage, nameText, priceRow, photoImage, thumbImage, ratingRow, descriptionText,
          starRater, priceText);
    }
    // getResourceName turns the numeric id back into its resource name for the message. The
    // exception type is NullPointerException even though nothing was dereferenced, so code that
    // catches by type must catch that.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
