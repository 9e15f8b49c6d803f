package com.weldetra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the included R.layout.card_insight_kegels_daily_summary; its parent binding reaches
 * no view inside it, so it
 * holds only the root.
 */
public final class CardInsightKegelsDailySummaryBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public CardInsightKegelsDailySummaryBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInsightKegelsDailySummaryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new CardInsightKegelsDailySummaryBinding(rootView);
  }
}
