/*
 * Binds a card layout's title, description and divider views, and can inflate that layout into a
 * given parent. inflate attaches the layout and then runs bind from the parent, while bind finds
 * the three views by id and stores them for direct access, with getRoot returning the stored root.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardWhatToExpectBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView titleText;

  /**
   * rootView arrives typed as CardView but is stored in a View field, so getRoot and callers see
   * it only as a View.
   */
  public CardWhatToExpectBinding(@NonNull CardView rootView, @NonNull TextView descriptionText,
      @NonNull TextView titleText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.dividerView = dividerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWhatToExpectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check fails fast with the message "parent", since the non-null annotation alone
    // is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.card_what_to_expect, parent);
    return bind(parent);
  }

  @NonNull
  public static CardWhatToExpectBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Lookups run in description, title, divider order; the first one missing ends the block, and
    // the root is cast to CardView only after all three are found.
    missingId: {
      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }
      return new CardWhatToExpectBinding((CardView) rootView, descriptionText, titleText,
          dividerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
