/*
 * Binds the views of an exercise percentage card. bind looks up required children of a CardView
 * root by id and hands four of them, with the root, to a constructor that only stores them in
 * public final fields. bind also requires percentageCardContent to be present. The first id that
 * cannot be found stops the lookup and is reported by its resource name in a NullPointerException,
 * so a returned binding has every field set.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.kaylee.ui.insight.widget.PercentageRing;
import com.weldetra.android.kaylee.ui.widget.BigNumberTextView;
import com.weldetra.android.kaylee.ui.widget.LockOverlay;
import com.weldetra.android.nurture.R;

public final class CardInsightExercisePercentageBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView exerciseLoggedInWeek;

  @NonNull
  public final LockOverlay exerciseLoggedInWeekLockOverlay;

  @NonNull
  public final BigNumberTextView exercisePercentage;

  @NonNull
  public final PercentageRing exercisePercentageRing;

  public CardInsightExercisePercentageBinding(@NonNull CardView rootView,
      @NonNull TextView exerciseLoggedInWeek, @NonNull LockOverlay exerciseLoggedInWeekLockOverlay,
      @NonNull BigNumberTextView exercisePercentage,
      @NonNull PercentageRing exercisePercentageRing) {
    this.rootView = rootView;
    this.exerciseLoggedInWeek = exerciseLoggedInWeek;
    this.exerciseLoggedInWeekLockOverlay = exerciseLoggedInWeekLockOverlay;
    this.exercisePercentage = exercisePercentage;
    this.exercisePercentageRing = exercisePercentageRing;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInsightExercisePercentageBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the id that was not found; the throw
    // below turns that id into its resource name.
    int id;
    // Each check leaves the labeled block at the first missing view. If exercisePercentage and
    // exercisePercentageRing are both absent, the block breaks at exercisePercentage and the
    // message names only that one; the later ids are never looked up.
    missingId: {
      id = R.id.exerciseLoggedInWeek;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no descendant has the id.
      TextView exerciseLoggedInWeek = ViewBindings.findChildViewById(rootView, id);
      if (exerciseLoggedInWeek == null) {
        break missingId;
      }

      id = R.id.exerciseLoggedInWeekLockOverlay;
      LockOverlay exerciseLoggedInWeekLockOverlay = ViewBindings.findChildViewById(rootView, id);
      if (exerciseLoggedInWeekLockOverlay == null) {
        break missingId;
      }

      id = R.id.exercisePercentage;
      BigNumberTextView exercisePercentage = ViewBindings.findChildViewById(rootView, id);
      if (exercisePercentage == null) {
        break missingId;
      }

      id = R.id.exercisePercentageRing;
      PercentageRing exercisePercentageRing = ViewBindings.findChildViewById(rootView, id);
      if (exercisePercentageRing == null) {
        break missingId;
      }

      id = R.id.percentageCardContent;
      // This view must be present for bind to succeed, but the constructor takes no parameter for
      // it.
      ConstraintLayout percentageCardContent = ViewBindings.findChildViewById(rootView, id);
      if (percentageCardContent == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a CardView; any other view type fails here
      // with a ClassCastException, even after every lookup passed.
      return new CardInsightExercisePercentageBinding((CardView) rootView, exerciseLoggedInWeek,
          exerciseLoggedInWeekLockOverlay, exercisePercentage, exercisePercentageRing);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
