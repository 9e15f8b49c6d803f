/*
 * Binds a CardView card that combines a title, a BigNumberTextView, a constraint layout, two text
 * views, an ExerciseBarChart, a third text view, a FlexboxLayout, a LockOverlay and a fourth text
 * view. bind looks up the ten children by id in that order and stops at the first one absent,
 * throwing a NullPointerException carrying its resource name. Otherwise it returns a binding whose
 * root is the given view cast to CardView. The exercise card's binding calls this bind on its
 * duration_and_type include; no inflate helper is defined here.
 */
package com.weldetra.android.databinding;

import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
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

  /**
   * A LockOverlay custom view; the binding only holds the reference and sets none of its state.
   */
  @NonNull
  public final LockOverlay lockOverlay;

  @NonNull
  public final TextView fourthTextView;

  /**
   * Parameters follow field order; four are TextView, so a swap among them compiles and binds the
   * wrong view.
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

  @NonNull
  public static CardInsightExerciseDurationAndTypeBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      // titleTextView uses a camel-case id while the others use snake_case; each lookup id must
      // match the layout exactly.
      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // findChildViewById returns a generic type cast at this assignment, so a view with this id
      // but another class throws ClassCastException here rather than taking the break.
      id = R.id.big_number_text_view;
      BigNumberTextView bigNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (bigNumberTextView == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.first_text_view;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.second_text_view;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.exercise_bar_chart;
      ExerciseBarChart exerciseBarChart = ViewBindings.findChildViewById(rootView, id);
      if (exerciseBarChart == null) {
        break missingId;
      }

      id = R.id.third_text_view;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.flexbox_layout;
      FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexboxLayout == null) {
        break missingId;
      }

      id = R.id.lock_overlay;
      LockOverlay lockOverlay = ViewBindings.findChildViewById(rootView, id);
      if (lockOverlay == null) {
        break missingId;
      }

      id = R.id.fourth_text_view;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }
      // Built only once all ten lookups return non-null; the root must be a CardView for the cast
      // to succeed.
      return new CardInsightExerciseDurationAndTypeBinding((CardView) rootView, titleTextView,
          bigNumberTextView, constraintLayout, firstTextView, secondTextView, exerciseBarChart,
          thirdTextView, flexboxLayout, lockOverlay, fourthTextView);
    }
    // Reached only after a break; for example, if lock_overlay is absent, id still holds
    // R.id.lock_overlay and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
