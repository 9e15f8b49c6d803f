/*
 * Binds the double_number_picker_dialog layout: a LinearLayout root holding two NumberPickers with
 * ids left and right. Both inflate overloads end in bind. bind finds left first, then right, and
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DoubleNumberPickerDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NumberPicker left;

  @NonNull
  public final NumberPicker right;

  /**
   * left and right share a type. Passing them in swapped order still compiles, but each field
   * then refers to the other picker.
   */
  public DoubleNumberPickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker left, @NonNull NumberPicker right) {
    this.rootView = rootView;
    this.left = left;
    this.right = right;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DoubleNumberPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container, and the caller must
    // place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoubleNumberPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the inflater can derive layout parameters for the root. The false
    // flag leaves attaching to the addView below.
    View root = inflater.inflate(R.layout.double_number_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoubleNumberPickerDialogBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // The labelled block lets one throw path serve both lookups, and id holds whichever lookup
    // failed first.
    missingId: {
      id = R.id.left;
      NumberPicker left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      NumberPicker right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }
      // Arguments go in as left, then right, in lookup order, matching the constructor's parameter
      // list. The root must be a LinearLayout for the cast.
      return new DoubleNumberPickerDialogBinding((LinearLayout) rootView, left, right);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
