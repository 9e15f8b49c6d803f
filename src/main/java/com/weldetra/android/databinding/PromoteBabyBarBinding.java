/*
 * Wraps a promotional bar layout rooted in a ConstraintLayout and exposes four of its TextViews.
 * bind checks five child ids in order and either constructs the holder or throws, naming the first
 * id it could not find. getRoot returns the ConstraintLayout that was passed in.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;

public final class PromoteBabyBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled by bind from R.id.getButton, so the field name and its view id differ.
   */
  @NonNull
  public final TextView button;

  @NonNull
  public final TextView nameBabyTextView;

  @NonNull
  public final TextView sloganBabyTextView;

  @NonNull
  public final TextView titleBabyTextView;

  /**
   * Assigns the references without checking them.
   */
  public PromoteBabyBarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView button,
      @NonNull TextView nameBabyTextView, @NonNull TextView sloganBabyTextView,
      @NonNull TextView titleBabyTextView) {
    this.rootView = rootView;
    this.button = button;
    this.nameBabyTextView = nameBabyTextView;
    this.sloganBabyTextView = sloganBabyTextView;
    this.titleBabyTextView = titleBabyTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoteBabyBarBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    // Each break leaves id set to the lookup that failed, so the message below names exactly that
    // view. The logoBaby ImageView must be present but is not kept in a field.
    missingId: {
      id = R.id.getButton;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.logoBaby;
      ImageView logoBaby = ViewBindings.findChildViewById(rootView, id);
      if (logoBaby == null) {
        break missingId;
      }

      id = R.id.nameBaby;
      TextView nameBabyTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameBabyTextView == null) {
        break missingId;
      }

      id = R.id.sloganBaby;
      TextView sloganBabyTextView = ViewBindings.findChildViewById(rootView, id);
      if (sloganBabyTextView == null) {
        break missingId;
      }

      id = R.id.titleBaby;
      TextView titleBabyTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleBabyTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new PromoteBabyBarBinding((ConstraintLayout) rootView, button, nameBabyTextView,
          sloganBabyTextView, titleBabyTextView);
    }
    // Only reached after a break, with id naming the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
