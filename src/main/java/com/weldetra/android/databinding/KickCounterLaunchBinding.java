/*
 * Binds a kick-counter launch screen: a ConstraintLayout root, eleven plain child views and one
 * nested PromoteBabyBarBinding. bind walks twelve ids in a fixed order. For promoteBabyBar, it
 * first confirms a view exists and then hands that subtree to PromoteBabyBarBinding.bind before
 * continuing. A missing id anywhere stops the walk and throws with that id's resource name. The
 * root is cast only after everything is found.
 */
package com.weldetra.android.databinding;

import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Launch prompt views; promoteBabyBar is a nested binding object, not a View, so reach its views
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
  public final PromoteBabyBarBinding promoteBabyBar;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView startButton;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView infoBtn;

  @NonNull
  public final TextView infoHint;

  /**
   * There are thirteen parameters, with six ImageView and four TextView slots, in an order unlike
   * the fields. Swapping backBtn and infoBtn, for example, compiles, so bind's argument list must
   * stay aligned with this signature.
   */
  public KickCounterLaunchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull View divider, @NonNull ImageView leftIcon,
      @NonNull TextView actionText, @NonNull PromoteBabyBarBinding promoteBabyBar,
      @NonNull ImageView rightIcon, @NonNull TextView bodyText, @NonNull TextView titleText,
      @NonNull ImageView startButton,
      @NonNull ImageView backBtn,
      @NonNull ImageView infoBtn,
      @NonNull TextView infoHint) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.bodyText = bodyText;
    this.closeIcon = closeIcon;
    this.leftIcon = leftIcon;
    this.divider = divider;
    this.promoteBabyBar = promoteBabyBar;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
    this.startButton = startButton;
    this.backBtn = backBtn;
    this.infoBtn = infoBtn;
    this.infoHint = infoHint;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static KickCounterLaunchBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // The ids mix snake_case and camelCase names, such as close_icon and startButton, and each
    // must match the layout exactly. id is set before every search, so the failure message names
    // the view that is actually missing.
    missingId: {
      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.promoteBabyBar;
      // The bar is looked up as a plain View because only the nested binding reads its children. A
      // null result breaks out like any other missing id.
      View promoteBabyBar = ViewBindings.findChildViewById(rootView, id);
      if (promoteBabyBar == null) {
        break missingId;
      }
      // This runs before right_icon and the later ids are searched. If the nested bind throws,
      // that exception propagates and the remaining seven lookups never happen.
      PromoteBabyBarBinding binding_promoteBabyBar = PromoteBabyBarBinding.bind(promoteBabyBar);

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.startButton;
      ImageView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.infoBtn;
      ImageView infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.infoHint;
      TextView infoHint = ViewBindings.findChildViewById(rootView, id);
      if (infoHint == null) {
        break missingId;
      }
      // The nested binding, not the bar View, goes into the constructor. The ConstraintLayout cast
      // throws ClassCastException if the root has another type.
      return new KickCounterLaunchBinding((ConstraintLayout) rootView, closeIcon, divider, leftIcon,
          actionText, binding_promoteBabyBar, rightIcon, bodyText, titleText,
          startButton, backBtn, infoBtn, infoHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
