/*
 * Binds a thin registry card whose root is a CardView holding eight views. These are the registry
 * item's views without the badge, photo or price row. inflate builds item_thin_card_baby_registry
 * and forwards to bind. bind finds each child in constructor order, throws on the first missing
 * id, and otherwise casts the root to CardView.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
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
   * Parameters run info, name, arrow, thumb, rating row, description, star rater, price, not the
   * field order. arrowImage and thumbImage share a type, so swapping them compiles.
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

  @NonNull
  public static ItemThinCardBabyRegistryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The returned root is the card itself, since attach is false here. When attachToParent is
    // true the card is added afterwards, so parent must be non-null.
    View root = inflater.inflate(R.layout.item_thin_card_baby_registry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThinCardBabyRegistryBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // There are eight lookups. A layout lacking arrow_image fails on the third, leaving id on
    // arrow_image for the message and skipping thumb_image through price_text.
    missingId: {
      id = R.id.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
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
      // Unlike ItemBabyRegistryBinding, this root cast is to CardView. Calling this bind on that
      // layout's ConstraintLayout root would find every child and then throw ClassCastException
      // here.
      return new ItemThinCardBabyRegistryBinding((CardView) rootView, infoLayout, nameText,
          arrowImage, thumbImage, ratingRow, descriptionText, starRater, priceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
