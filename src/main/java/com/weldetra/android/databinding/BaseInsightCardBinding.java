/*
 * Wraps a LinearLayout root together with an InsightV2AdCard reference; there is no inflate or
 * bind helper, so callers build it through the constructor and getRoot returns the stored root.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.insight.cards.InsightV2AdCard;

public final class BaseInsightCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final InsightV2AdCard adCard;

  public BaseInsightCardBinding(@NonNull LinearLayout rootView, @NonNull InsightV2AdCard adCard,
      @NonNull CardView cardView) {
    this.rootView = rootView;
    this.adCard = adCard;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
