/*
 * Holds the root of card_insight_symptoms_daily_summary together with eight child views found by
 * findViewById. bind checks the root for null and calls the one-argument constructor, which looks
 * each child up and passes them all to the full constructor. That full constructor can also be
 * called directly with views already found. Lookups that find nothing leave their field null
 * instead of throwing, so callers must handle null children.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the included R.layout.card_insight_symptoms_daily_summary; its parent binding reaches
 * no view inside it, so it
 * holds only the root.
 */
public final class CardInsightSymptomsDailySummaryBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * These eight fields carry no NonNull mark because the one-argument constructor may store null
   * in any of them.
   */
  public final ImageView highlightArrow;
  public final TextView highlightLabel;
  public final TextView legendMild;
  public final TextView legendModerate;
  public final TextView legendSevere;
  public final TextView symptomName;
  public final TextView title;
  public final LinearLayout weekLogged;

  public CardInsightSymptomsDailySummaryBinding(@NonNull View rootView) {
    // findViewById also matches rootView itself and views at any depth below it, and it returns
    // null on a miss; nothing is checked before the values are stored.
    this(rootView, rootView.findViewById(com.weldetra.android.nurture.R.id.highlightArrow),
        rootView.findViewById(com.weldetra.android.nurture.R.id.highlightLabel),
        rootView.findViewById(com.weldetra.android.nurture.R.id.legendMild),
        rootView.findViewById(com.weldetra.android.nurture.R.id.legendModerate),
        rootView.findViewById(com.weldetra.android.nurture.R.id.legendSevere),
        rootView.findViewById(com.weldetra.android.nurture.R.id.symptomName),
        rootView.findViewById(com.facebook.R.id.title),
        rootView.findViewById(com.weldetra.android.nurture.R.id.weekLogged));
  }

  /** The children CardInsightSymptomsYouLoggedBinding resolves when it inflates the section. */
  public CardInsightSymptomsDailySummaryBinding(@NonNull View rootView, ImageView highlightArrow,
      TextView highlightLabel, TextView legendMild, TextView legendModerate, TextView legendSevere,
      TextView symptomName, TextView title, LinearLayout weekLogged) {
    this.rootView = rootView;
    this.highlightArrow = highlightArrow;
    this.highlightLabel = highlightLabel;
    this.legendMild = legendMild;
    this.legendModerate = legendModerate;
    this.legendSevere = legendSevere;
    this.symptomName = symptomName;
    this.title = title;
    this.weekLogged = weekLogged;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInsightSymptomsDailySummaryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Delegates to the one-argument constructor, so no child is required to exist.
    return new CardInsightSymptomsDailySummaryBinding(rootView);
  }
}
