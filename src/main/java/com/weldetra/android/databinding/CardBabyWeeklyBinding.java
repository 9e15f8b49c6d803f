/*
 * Wraps an already inflated card_baby_weekly view, resolving eight children in a fixed order into
 * final fields. There is no inflate method, so the caller creates the view and passes its root to
 * bind; the root stays a plain View. If any child is missing, bind stops at the first gap and
 * throws a NullPointerException with that child's resource name, so a partly bound card is never
 * returned.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;

/**
 * Binding for R.layout.card_baby_weekly: the week label, the early-weeks default text, and the
 * size comparison (shown from week 4) beside the baby image.
 */
public final class CardBabyWeeklyBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView weekLabel;

  @NonNull
  public final TextView defaultText;

  /**
   * Typed only as View, so the layout may use any view type for this id.
   */
  @NonNull
  public final View currentContentView;

  @NonNull
  public final TextView yourBabyText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView currentText;

  @NonNull
  public final TextView currentFruitName;

  @NonNull
  public final ImageView babyImage;

  public CardBabyWeeklyBinding(@NonNull View rootView, @NonNull TextView weekLabel,
      @NonNull TextView defaultText, @NonNull View currentContentView,
      @NonNull TextView yourBabyText, @NonNull TextView sizeText, @NonNull TextView currentText,
      @NonNull TextView currentFruitName, @NonNull ImageView babyImage) {
    this.rootView = rootView;
    this.weekLabel = weekLabel;
    this.defaultText = defaultText;
    this.currentContentView = currentContentView;
    this.yourBabyText = yourBabyText;
    this.sizeText = sizeText;
    this.currentText = currentText;
    this.currentFruitName = currentFruitName;
    this.babyImage = babyImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Children are searched beneath rootView, not on rootView itself, so a root carrying one of
   * these ids would still count as missing.
   */
  @NonNull
  public static CardBabyWeeklyBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Each lookup sets id before searching, so on a break id names the child that failed. If
    // week_label is present but default_text is not, the message carries default_text's name and
    // the six later lookups never run.
    missingId: {
      id = R.id.week_label;
      TextView weekLabel = ViewBindings.findChildViewById(rootView, id);
      if (weekLabel == null) {
        break missingId;
      }

      id = R.id.default_text;
      TextView defaultText = ViewBindings.findChildViewById(rootView, id);
      if (defaultText == null) {
        break missingId;
      }

      id = R.id.current_content_view;
      View currentContentView = ViewBindings.findChildViewById(rootView, id);
      if (currentContentView == null) {
        break missingId;
      }

      id = R.id.your_baby_text;
      TextView yourBabyText = ViewBindings.findChildViewById(rootView, id);
      if (yourBabyText == null) {
        break missingId;
      }

      id = R.id.size_text;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.current_text;
      TextView currentText = ViewBindings.findChildViewById(rootView, id);
      if (currentText == null) {
        break missingId;
      }

      id = R.id.current_fruit_name;
      TextView currentFruitName = ViewBindings.findChildViewById(rootView, id);
      if (currentFruitName == null) {
        break missingId;
      }

      id = R.id.baby_image;
      ImageView babyImage = ViewBindings.findChildViewById(rootView, id);
      if (babyImage == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new CardBabyWeeklyBinding(rootView, weekLabel, defaultText, currentContentView,
          yourBabyText, sizeText, currentText, currentFruitName, babyImage);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
