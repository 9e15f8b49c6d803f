package com.weldetra.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Card built from other card bindings. Each nested binding keeps its own root, and this class
 * exposes them as fields.
 */
public final class CardInsightExerciseBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final CardInsightExerciseDailySummaryBinding dailySummary;

  @NonNull
  public final CardInsightExerciseDurationAndTypeBinding durationAndType;

  @NonNull
  public final CardInsightGlowMomBinding glowMom;

  @NonNull
  public final CardInsightHealthTipBinding healthTip;

  @NonNull
  public final CardInsightExerciseIntroBinding exerciseIntro;

  @NonNull
  public final CardInsightExercisePercentageBinding exercisePercentage;

  @NonNull
  public final CardInsightExercisePercentageBinding secondExercisePercentage;

  @NonNull
  public final View view;

  /**
   * rootView is taken as a CardView but stored as View, so callers of getRoot must cast to use
   * CardView methods. exercisePercentage and secondExercisePercentage share a type and differ only
   * by position.
   */
  public CardInsightExerciseBinding(@NonNull CardView rootView,
      @NonNull TextView headerTextView,
      @NonNull CardInsightExerciseDailySummaryBinding dailySummary,
      @NonNull CardInsightExerciseDurationAndTypeBinding durationAndType,
      @NonNull CardInsightGlowMomBinding glowMom, @NonNull CardInsightHealthTipBinding healthTip,
      @NonNull CardInsightExerciseIntroBinding exerciseIntro,
      @NonNull CardInsightExercisePercentageBinding exercisePercentage,
      @NonNull CardInsightExercisePercentageBinding secondExercisePercentage,
      @NonNull View view) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
    this.dailySummary = dailySummary;
    this.durationAndType = durationAndType;
    this.glowMom = glowMom;
    this.healthTip = healthTip;
    this.exerciseIntro = exerciseIntro;
    this.exercisePercentage = exercisePercentage;
    this.secondExercisePercentage = secondExercisePercentage;
    this.view = view;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
