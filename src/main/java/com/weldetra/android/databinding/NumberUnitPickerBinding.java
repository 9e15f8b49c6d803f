/*
 * Binds a number-with-unit picker layout. inflate builds the layout without attaching it, and bind
 * accepts a root that already exists. Both look up an info icon and three text views by id in a
 * fixed order. The first lookup that fails ends the search and throws a NullPointerException
 * naming the missing resource. On success the root is cast to ConstraintLayout and all five views
 * are kept in final fields, with getRoot returning that root.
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

public final class NumberUnitPickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView numberUnitText;

  @NonNull
  public final TextView numberValueText;

  @NonNull
  public final TextView titleTextView;

  /**
   * The root is the last argument here though it is the first field, and both factories pass it
   * last.
   */
  public NumberUnitPickerBinding(@NonNull ImageView infoIcon,
      @NonNull TextView numberUnitText, @NonNull TextView numberValueText,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
    this.numberUnitText = numberUnitText;
    this.numberValueText = numberValueText;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberUnitPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // inflate repeats bind's lookups against the new root rather than calling bind. Passing false
    // means the view is never added to parent; parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.number_unit_picker, parent, false);
    // Holds the id being searched for, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(root, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.numberUnitTextView;
      TextView numberUnitText = ViewBindings.findChildViewById(root, id);
      if (numberUnitText == null) {
        break missingId;
      }

      id = R.id.numberValueTextView;
      TextView numberValueText = ViewBindings.findChildViewById(root, id);
      if (numberValueText == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(root, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new NumberUnitPickerBinding(infoIcon, numberUnitText, numberValueText, titleTextView,
          (ConstraintLayout) root);
    }
    // For example, if numberValueTextView is absent, id still holds R.id.numberValueTextView and
    // the message ends with its full package:type/name resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NumberUnitPickerBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Same lookup order as inflate; a root without infoIcon fails on the first check without
    // searching further.
    missingId: {
      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.numberUnitTextView;
      TextView numberUnitText = ViewBindings.findChildViewById(rootView, id);
      if (numberUnitText == null) {
        break missingId;
      }

      id = R.id.numberValueTextView;
      TextView numberValueText = ViewBindings.findChildViewById(rootView, id);
      if (numberValueText == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }
      return new NumberUnitPickerBinding(infoIcon, numberUnitText, numberValueText, titleTextView,
          (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
