/*
 * Wraps the root of card_rating and no child view, so bind only rejects a null root. inflate
 * creates the card from the layout, adds it to parent when attachToParent is true, and returns
 * bind's result.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.nurture.R;

/**
 * Binding for R.layout.card_rating; the card reaches no view inside it, so it holds only the root.
 */
public final class CardRatingBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public CardRatingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false, so attaching happens only through addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.card_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardRatingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new CardRatingBinding(rootView);
  }
}
