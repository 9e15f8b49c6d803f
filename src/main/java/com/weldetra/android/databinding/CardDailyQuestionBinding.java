/*
 * Binds a daily-question card: two linear layouts, a title text view, a separator and a logo
 * image. bind looks each one up by id in order and throws naming the first one absent. Otherwise
 * it stores the given root as-is. Because rootView is typed as View and never cast, bind accepts a
 * root of any view type.
 */
package com.weldetra.android.databinding;

import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CardDailyQuestionBinding implements ViewBinding {
  /**
   * Typed as plain View, so getRoot returns exactly the view passed to bind, with no type
   * requirement.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView cardTitle;

  /**
   * A plain View, found by id and stored without a cast to any subclass.
   */
  @NonNull
  public final View separatorView;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ImageView logoImageView;

  public CardDailyQuestionBinding(@NonNull View rootView, @NonNull LinearLayout linearLayout,
      @NonNull TextView cardTitle, @NonNull View separatorView, @NonNull LinearLayout linearLayout2,
      @NonNull ImageView logoImageView) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.cardTitle = cardTitle;
    this.separatorView = separatorView;
    this.linearLayout2 = linearLayout2;
    this.logoImageView = logoImageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDailyQuestionBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      // Lookups run in layout order and stop at the first null, so id identifies that view in the
      // thrown message.
      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The title is the layout's cardTitle (the field the card reads).
      id = R.id.cardTitle;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.linear_layout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }
      // Argument order must match the constructor: the local textView lands in the field as the
      // third argument.
      return new CardDailyQuestionBinding(rootView, linearLayout, textView, separatorView,
          linearLayout2, logoImageView);
    }
    // Reached only after a break; the id of the failed lookup becomes its resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
