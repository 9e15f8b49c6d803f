package com.weldetra.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the container for symptom rows. The CardView root is kept as a plain View, and only the
 * constructor creates instances.
 */
public final class CardInsightSymptomsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout symptomsContainer;

  public CardInsightSymptomsBinding(@NonNull CardView rootView,
      @NonNull LinearLayout symptomsContainer) {
    this.rootView = rootView;
    this.symptomsContainer = symptomsContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
