package com.weldetra.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.insight.widget.ExerciseBarChart;
import com.weldetra.android.kaylee.ui.widget.BigNumberTextView;
import com.weldetra.android.kaylee.ui.widget.LockOverlay;
import com.google.android.flexbox.FlexboxLayout;

/**
 * CardView root holding a BigNumberTextView, an ExerciseBarChart, a FlexboxLayout, a LockOverlay
 * and five text views.
 */
public final class CardInsightExerciseDurationAndTypeBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final BigNumberTextView bigNumberTextView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final ExerciseBarChart exerciseBarChart;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final LockOverlay lockOverlay;

  @NonNull
  public final TextView fourthTextView;

  /**
   * The five TextView parameters differ only by position. Keep title, first, second, third and
   * fourth in this order, or text lands in the wrong view.
   */
  public CardInsightExerciseDurationAndTypeBinding(@NonNull CardView rootView,
      @NonNull TextView titleTextView,
      @NonNull BigNumberTextView bigNumberTextView, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull ExerciseBarChart exerciseBarChart, @NonNull TextView thirdTextView,
      @NonNull FlexboxLayout flexboxLayout, @NonNull LockOverlay lockOverlay,
      @NonNull TextView fourthTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.bigNumberTextView = bigNumberTextView;
    this.constraintLayout = constraintLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.exerciseBarChart = exerciseBarChart;
    this.thirdTextView = thirdTextView;
    this.flexboxLayout = flexboxLayout;
    this.lockOverlay = lockOverlay;
    this.fourthTextView = fourthTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
