/*
 * Binds a small card that shows a BigNumberTextView for sets and a TextView describing them. bind
 * finds both under a CardView root and fails with a NullPointerException naming the first one
 * missing. The kegels binding calls bind twice, once for each of its two average cards, so both
 * included layouts must contain these ids.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.kaylee.ui.widget.BigNumberTextView;
import com.weldetra.android.nurture.R;

public final class CardInsightKegelsAvgBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final BigNumberTextView sets;

  @NonNull
  public final TextView setsDesc;

  public CardInsightKegelsAvgBinding(@NonNull CardView rootView, @NonNull BigNumberTextView sets,
      @NonNull TextView setsDesc) {
    this.rootView = rootView;
    this.sets = sets;
    this.setsDesc = setsDesc;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInsightKegelsAvgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sets;
      // If sets is missing, setsDesc is never looked up and the message names sets.
      BigNumberTextView sets = ViewBindings.findChildViewById(rootView, id);
      if (sets == null) {
        break missingId;
      }

      id = R.id.setsDesc;
      TextView setsDesc = ViewBindings.findChildViewById(rootView, id);
      if (setsDesc == null) {
        break missingId;
      }

      // The root must be a CardView; otherwise this cast throws a ClassCastException.
      return new CardInsightKegelsAvgBinding((CardView) rootView, sets, setsDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
