/*
 * Holds the views of the discount premium button layout. An instance comes either from inflating
 * that layout or from binding a view that is already inflated. Both inflate overloads end in bind,
 * which looks up each of the six required children by id and builds the instance only when all are
 * found, so a constructed binding never lacks a child.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.weldetra.android.nurture.R;

/**
 * View binding for the floating premium button with its discount count-down.
 */
public final class ButtonPremiumWithDiscountBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout premiumButton;

  @NonNull
  public final ImageView premiumIcon;

  @NonNull
  public final ImageView premiumTag;

  @NonNull
  public final TextView premiumText;

  @NonNull
  public final TextView saleEndHint;

  @NonNull
  public final TextView countDownTimer;

  private ButtonPremiumWithDiscountBinding(@NonNull View rootView,
      @NonNull ConstraintLayout premiumButton, @NonNull ImageView premiumIcon,
      @NonNull ImageView premiumTag, @NonNull TextView premiumText, @NonNull TextView saleEndHint,
      @NonNull TextView countDownTimer) {
    this.rootView = rootView;
    this.premiumButton = premiumButton;
    this.premiumIcon = premiumIcon;
    this.premiumTag = premiumTag;
    this.premiumText = premiumText;
    this.saleEndHint = saleEndHint;
    this.countDownTimer = countDownTimer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPremiumWithDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonPremiumWithDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for its layout params and attaching is done by hand below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.button_premium_with_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first id the layout lacks. */
  @NonNull
  public static ButtonPremiumWithDiscountBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Every check sets it before it can break, so the
    // initial 0 never reaches getResourceName.
    int id = 0;
    missing: {
      // Ids are checked in this order. If premium_button and premium_icon exist but premium_tag
      // does not, the third check breaks with id set to R.id.premium_tag, and the exception names
      // that id.
      id = R.id.premium_button;
      ConstraintLayout premiumButton = rootView.findViewById(id);
      if (premiumButton == null) {
        break missing;
      }

      id = R.id.premium_icon;
      ImageView premiumIcon = rootView.findViewById(id);
      if (premiumIcon == null) {
        break missing;
      }

      id = R.id.premium_tag;
      ImageView premiumTag = rootView.findViewById(id);
      if (premiumTag == null) {
        break missing;
      }

      id = R.id.premium_text;
      TextView premiumText = rootView.findViewById(id);
      if (premiumText == null) {
        break missing;
      }

      id = R.id.sale_end_hint;
      TextView saleEndHint = rootView.findViewById(id);
      if (saleEndHint == null) {
        break missing;
      }

      id = R.id.count_down_timer;
      TextView countDownTimer = rootView.findViewById(id);
      if (countDownTimer == null) {
        break missing;
      }

      return new ButtonPremiumWithDiscountBinding(rootView, premiumButton, premiumIcon, premiumTag,
          premiumText, saleEndHint, countDownTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
