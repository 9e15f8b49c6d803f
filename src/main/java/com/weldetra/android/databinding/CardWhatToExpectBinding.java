package com.weldetra.android.databinding;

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
   * Parameters come in description, title, divider order, unlike the fields. The two TextViews
   * share a type, so swapping them compiles silently.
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
}
