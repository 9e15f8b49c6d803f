/*
 * Binds the blood_pressure_cell layout: a ConstraintLayout root holding a title, an info icon, and
 * a label, value and unit text view for each of the systolic and diastolic readings. inflate
 * creates the tree without attaching it and runs its own id lookups on the new root, while bind
 * runs the same eight lookups on a view the caller already has. Both check the ids in the same
 * order and stop at the first one not found, throwing a NullPointerException that names it.
 * Otherwise they build the binding with the root cast to ConstraintLayout.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;

public final class BloodPressureCellBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView diastolicLabel;

  @NonNull
  public final TextView diastolicUnitTextView;

  @NonNull
  public final TextView diastolicValueTextView;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView systolicLabel;

  @NonNull
  public final TextView systolicUnitTextView;

  @NonNull
  public final TextView systolicValueTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Arguments follow the alphabetical field order: the three diastolic views first, then infoIcon,
   * the three systolic views and the title. inflate and bind both pass them in that order, and six
   * of them are TextView, so a swap would still compile.
   */
  public BloodPressureCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView diastolicLabel, @NonNull TextView diastolicUnitTextView,
      @NonNull TextView diastolicValueTextView, @NonNull ImageView infoIcon,
      @NonNull TextView systolicLabel, @NonNull TextView systolicUnitTextView,
      @NonNull TextView systolicValueTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.diastolicLabel = diastolicLabel;
    this.diastolicUnitTextView = diastolicUnitTextView;
    this.diastolicValueTextView = diastolicValueTextView;
    this.infoIcon = infoIcon;
    this.systolicLabel = systolicLabel;
    this.systolicUnitTextView = systolicUnitTextView;
    this.systolicValueTextView = systolicValueTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * This inflate never attaches: the root is created with attachToRoot false, so the caller must
   * add getRoot to a parent itself; parent may be null, and the root then gets no layout params
   * from it.
   */
  @NonNull
  public static BloodPressureCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.blood_pressure_cell, parent, false);
    // Uses the same id-tracking scheme as bind: id holds the last id searched, so the throw below
    // names the first absent view.
    int id;
    missingId: {
      id = R.id.diastolicLabel;
      TextView diastolicLabel = ViewBindings.findChildViewById(root, id);
      if (diastolicLabel == null) {
        break missingId;
      }

      id = R.id.diastolicUnitTextView;
      TextView diastolicUnitTextView = ViewBindings.findChildViewById(root, id);
      if (diastolicUnitTextView == null) {
        break missingId;
      }

      id = R.id.diastolicValueTextView;
      TextView diastolicValueTextView = ViewBindings.findChildViewById(root, id);
      if (diastolicValueTextView == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(root, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.systolicLabel;
      TextView systolicLabel = ViewBindings.findChildViewById(root, id);
      if (systolicLabel == null) {
        break missingId;
      }

      id = R.id.systolicUnitTextView;
      TextView systolicUnitTextView = ViewBindings.findChildViewById(root, id);
      if (systolicUnitTextView == null) {
        break missingId;
      }

      id = R.id.systolicValueTextView;
      TextView systolicValueTextView = ViewBindings.findChildViewById(root, id);
      if (systolicValueTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(root, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the root of the inflated layout to be a ConstraintLayout.
      return new BloodPressureCellBinding((ConstraintLayout) root, diastolicLabel,
          diastolicUnitTextView, diastolicValueTextView, infoIcon, systolicLabel,
          systolicUnitTextView, systolicValueTextView, titleTextView);
    }
    // Reached only after a break; the numeric id still held in id is turned into its resource name
    // for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * For a tree inflated elsewhere. findChildViewById searches only beneath rootView, not rootView
   * itself, so rootView must be the top view of this layout; a non-ViewGroup root finds nothing
   * and throws.
   */
  @NonNull
  public static BloodPressureCellBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // diastolicLabel is checked first and titleTextView last, so when several views are absent the
    // message names the earliest one in this order.
    missingId: {
      id = R.id.diastolicLabel;
      TextView diastolicLabel = ViewBindings.findChildViewById(rootView, id);
      if (diastolicLabel == null) {
        break missingId;
      }

      id = R.id.diastolicUnitTextView;
      TextView diastolicUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (diastolicUnitTextView == null) {
        break missingId;
      }

      id = R.id.diastolicValueTextView;
      TextView diastolicValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (diastolicValueTextView == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.systolicLabel;
      TextView systolicLabel = ViewBindings.findChildViewById(rootView, id);
      if (systolicLabel == null) {
        break missingId;
      }

      id = R.id.systolicUnitTextView;
      TextView systolicUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (systolicUnitTextView == null) {
        break missingId;
      }

      id = R.id.systolicValueTextView;
      TextView systolicValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (systolicValueTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }
      // Built only once all eight lookups return non-null; a root of another class than
      // ConstraintLayout throws ClassCastException here.
      return new BloodPressureCellBinding((ConstraintLayout) rootView, diastolicLabel,
          diastolicUnitTextView, diastolicValueTextView, infoIcon, systolicLabel,
          systolicUnitTextView, systolicValueTextView, titleTextView);
    }
    // For example, if only infoIcon is absent, id still holds R.id.infoIcon and the message ends
    // with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
