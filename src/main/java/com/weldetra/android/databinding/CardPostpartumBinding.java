/*
 * Binds the postpartum card's title, subtitle, change text and divider to typed fields. inflate
 * creates the card and passes its root to bind. bind finds the four children in order and stops
 * with a NullPointerException naming the first one missing. The constructor takes its parameters
 * in a different order from the fields, with the divider first and the ConstraintLayout root last.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardPostpartumBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView postpartumTitle;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView change;

  /**
   * Callers must pass the divider first and the root last. The three TextView parameters sit side
   * by side, so swapping postpartumTitle, subtitleView or change still compiles and silently
   * misassigns them.
   */
  public CardPostpartumBinding(@NonNull View dividerView, @NonNull TextView postpartumTitle,
      @NonNull TextView subtitleView, @NonNull TextView change,
      @NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
    this.postpartumTitle = postpartumTitle;
    this.dividerView = dividerView;
    this.subtitleView = subtitleView;
    this.change = change;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CardPostpartumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_postpartum, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPostpartumBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.postpartum_title;
      TextView postpartumTitle = ViewBindings.findChildViewById(rootView, id);
      if (postpartumTitle == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      // The divider is looked up last even though it is the constructor's first argument, so it is
      // reported only after the three texts were found.
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }
      return new CardPostpartumBinding(dividerView, postpartumTitle, subtitleView, change,
          (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
