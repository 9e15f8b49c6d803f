package com.weldetra.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Smallest nested card: a CardView root and its title. CardInsightExerciseBinding holds it as
 * exerciseIntro.
 */
public final class CardInsightExerciseIntroBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView titleTextView;

  public CardInsightExerciseIntroBinding(@NonNull CardView rootView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
