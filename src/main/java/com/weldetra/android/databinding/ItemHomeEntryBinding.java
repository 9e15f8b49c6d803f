/*
 * Holds direct references to the views of the home entry item layout, so callers can reach them
 * without repeated id lookups. A caller gets an instance from inflate, which builds
 * R.layout.item_home_entry and passes it to bind, or by calling bind on a view that is already
 * inflated. bind resolves all eleven child views by id and builds the binding only when every one
 * is found. If any is absent it throws an exception naming the first absent id. All fields are
 * final, so the references never change for the life of the instance.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.kaylee.ui.widget.AnimRippleBg;
import com.weldetra.android.nurture.R;

public final class ItemHomeEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView discountBadgeBottom;

  @NonNull
  public final CardView discountBadgeBottomContainer;

  @NonNull
  public final TextView discountBadgeTop;

  @NonNull
  public final ImageView imageViewCheck;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final AnimRippleBg ripple;

  @NonNull
  public final ImageView tagFree;

  @NonNull
  public final ImageView tagNew;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewTimer;

  @NonNull
  public final Chronometer timer;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded; no field
   * can hold null.
   */
  private ItemHomeEntryBinding(@NonNull ConstraintLayout root,
      @NonNull TextView discountBadgeBottom, @NonNull CardView discountBadgeBottomContainer,
      @NonNull TextView discountBadgeTop, @NonNull ImageView imageViewCheck,
      @NonNull ImageView imageViewIcon, @NonNull AnimRippleBg ripple, @NonNull ImageView tagFree,
      @NonNull ImageView tagNew, @NonNull TextView textViewName, @NonNull TextView textViewTimer,
      @NonNull Chronometer timer) {
    this.root = root;
    this.discountBadgeBottom = discountBadgeBottom;
    this.discountBadgeBottomContainer = discountBadgeBottomContainer;
    this.discountBadgeTop = discountBadgeTop;
    this.imageViewCheck = imageViewCheck;
    this.imageViewIcon = imageViewIcon;
    this.ripple = ripple;
    this.tagFree = tagFree;
    this.tagNew = tagNew;
    this.textViewName = textViewName;
    this.textViewTimer = textViewTimer;
    this.timer = timer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemHomeEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching. The parent still supplies layout
    // params, and the call returns the item view itself rather than the parent, which is what bind
    // must receive; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.item_home_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeEntryBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this block to the throw after it, skipping the constructor.
    // A successful pass returns from inside the block, so reaching the code past it means a lookup
    // failed.
    missingId: {
      // Lookups run in this order, so when several views are absent the exception names only the
      // first. For example, if both discount_badge_bottom and timer are missing, only
      // discount_badge_bottom is reported.
      id = R.id.discount_badge_bottom;
      TextView discountBadgeBottom = ViewBindings.findChildViewById(rootView, id);
      if (discountBadgeBottom == null) {
        break missingId;
      }

      id = R.id.discount_badge_bottom_container;
      CardView discountBadgeBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountBadgeBottomContainer == null) {
        break missingId;
      }

      id = R.id.discount_badge_top;
      TextView discountBadgeTop = ViewBindings.findChildViewById(rootView, id);
      if (discountBadgeTop == null) {
        break missingId;
      }

      id = R.id.image_view_check;
      ImageView imageViewCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCheck == null) {
        break missingId;
      }

      id = R.id.image_view_icon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.ripple;
      AnimRippleBg ripple = ViewBindings.findChildViewById(rootView, id);
      if (ripple == null) {
        break missingId;
      }

      id = R.id.tag_free;
      ImageView tagFree = ViewBindings.findChildViewById(rootView, id);
      if (tagFree == null) {
        break missingId;
      }

      id = R.id.tag_new;
      ImageView tagNew = ViewBindings.findChildViewById(rootView, id);
      if (tagNew == null) {
        break missingId;
      }

      id = R.id.text_view_name;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.text_view_timer;
      TextView textViewTimer = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimer == null) {
        break missingId;
      }

      id = R.id.timer;
      Chronometer timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root type fails here with
      // ClassCastException even though every child was found.
      return new ItemHomeEntryBinding((ConstraintLayout) rootView, discountBadgeBottom,
          discountBadgeBottomContainer, discountBadgeTop, imageViewCheck, imageViewIcon, ripple,
          tagFree, tagNew, textViewName, textViewTimer, timer);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName turns
    // it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
