package com.weldetra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.nurture.R;

/**
 * Binding for R.layout.card_baby_weekly; the card reaches no view inside it, so it holds only the
 * root.
 */
public final class CardBabyWeeklyBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public CardBabyWeeklyBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBabyWeeklyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new CardBabyWeeklyBinding(rootView);
  }
}
