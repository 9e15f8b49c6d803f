package com.weldetra.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.insight.widget.LayerTabBg;

/**
 * Holds the views of the most-common-symptoms card. Every field is set once in the constructor and
 * never reassigned. The glow-mom, percentage and spotting sections are bindings of their own.
 */
public final class CardInsightSymptomsMostCommonBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final CardInsightGlowMomBinding glowMomSection;

  @NonNull
  public final CardInsightPercentageBinding percentageSection;

  @NonNull
  public final CardInsightSymtpomsSpottingBinding spottingSection;

  @NonNull
  public final LayerTabBg tabBackground;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Arguments must come in this order. The title, subtitle and description parameters are all
   * TextViews, so swapping them still compiles and shows text in the wrong place.
   */
  public CardInsightSymptomsMostCommonBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView titleView, @NonNull TextView subtitleView,
      @NonNull CardInsightGlowMomBinding glowMomSection,
      @NonNull CardInsightPercentageBinding percentageSection,
      @NonNull CardInsightSymtpomsSpottingBinding spottingSection,
      @NonNull LayerTabBg tabBackground, @NonNull LinearLayout contentContainer,
      @NonNull TextView descriptionView, @NonNull FrameLayout frameContainer) {
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.glowMomSection = glowMomSection;
    this.percentageSection = percentageSection;
    this.spottingSection = spottingSection;
    this.tabBackground = tabBackground;
    this.contentContainer = contentContainer;
    this.descriptionView = descriptionView;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
