package com.weldetra.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Groups the nested card bindings of one Kegels screen. There is no bind method, so each nested
 * binding must be built before this constructor is called.
 */
public final class CardInsightKegelsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CardInsightKegelsAvgBinding averageOne;

  @NonNull
  public final CardInsightKegelsAvgBinding averageTwo;

  @NonNull
  public final CardInsightKegelsDailySummaryBinding dailySummary;

  @NonNull
  public final View footer;

  @NonNull
  public final CardInsightGlowMomBinding glowMom;

  @NonNull
  public final CardInsightHealthTipBinding healthTip;

  @NonNull
  public final CardInsightKegelsIntroBinding intro;

  @NonNull
  public final CardInsightPercentageBinding percentageOne;

  @NonNull
  public final CardInsightPercentageBinding percentageTwo;

  @NonNull
  public final TextView title;

  /**
   * The root is taken as a CardView but kept as a View. Arguments run title, both averages,
   * dailySummary, glowMom, healthTip, intro, both percentages, then footer, unlike the field
   * order. The same-typed pairs can be swapped without a compile error.
   */
  public CardInsightKegelsBinding(@NonNull CardView rootView, @NonNull TextView title,
      @NonNull CardInsightKegelsAvgBinding averageOne,
      @NonNull CardInsightKegelsAvgBinding averageTwo,
      @NonNull CardInsightKegelsDailySummaryBinding dailySummary,
      @NonNull CardInsightGlowMomBinding glowMom, @NonNull CardInsightHealthTipBinding healthTip,
      @NonNull CardInsightKegelsIntroBinding intro,
      @NonNull CardInsightPercentageBinding percentageOne,
      @NonNull CardInsightPercentageBinding percentageTwo, @NonNull View footer) {
    this.rootView = rootView;
    this.averageOne = averageOne;
    this.averageTwo = averageTwo;
    this.dailySummary = dailySummary;
    this.footer = footer;
    this.glowMom = glowMom;
    this.healthTip = healthTip;
    this.intro = intro;
    this.percentageOne = percentageOne;
    this.percentageTwo = percentageTwo;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
