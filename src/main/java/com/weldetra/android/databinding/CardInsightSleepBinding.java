package com.weldetra.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Groups the nested card bindings of one sleep screen. There is no bind method, so the nested
 * bindings must already exist when this is built.
 */
public final class CardInsightSleepBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final CardInsightGlowMomBinding glowMom;

  @NonNull
  public final CardInsightHealthTipBinding healthTip;

  @NonNull
  public final CardInsightSleepContractionBinding sleepContraction;

  @NonNull
  public final CardInsightSleepTrendBinding sleepTrendFirst;

  @NonNull
  public final CardInsightSleepTrendBinding sleepTrendSecond;

  @NonNull
  public final TextView title;

  /**
   * The CardView root is kept as a plain View. sleepTrendFirst and sleepTrendSecond share a type,
   * so swapping them compiles and changes which field refers to which card.
   */
  public CardInsightSleepBinding(@NonNull CardView rootView, @NonNull TextView title,
      @NonNull CardInsightGlowMomBinding glowMom, @NonNull CardInsightHealthTipBinding healthTip,
      @NonNull CardInsightSleepContractionBinding sleepContraction,
      @NonNull CardInsightSleepTrendBinding sleepTrendFirst,
      @NonNull CardInsightSleepTrendBinding sleepTrendSecond, @NonNull View divider) {
    this.rootView = rootView;
    this.divider = divider;
    this.glowMom = glowMom;
    this.healthTip = healthTip;
    this.sleepContraction = sleepContraction;
    this.sleepTrendFirst = sleepTrendFirst;
    this.sleepTrendSecond = sleepTrendSecond;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
