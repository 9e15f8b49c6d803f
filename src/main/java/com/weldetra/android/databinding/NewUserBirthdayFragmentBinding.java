/*
 * Binds a ConstraintLayout root holding a DatePicker and three TextViews. bind is the only entry
 * point, so callers inflate the layout themselves. It checks four ids in order and throws naming
 * the first absent one, casting the root only when all four are found.
 */
package com.weldetra.android.databinding;

import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class NewUserBirthdayFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView tilteText;

  /**
   * The three TextView parameters around the DatePicker let firstLabel, secondLabel and tilteText
   * be swapped without a compile error, so pass them by position with care.
   */
  public NewUserBirthdayFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstLabel, @NonNull DatePicker datePicker, @NonNull TextView secondLabel,
      @NonNull TextView tilteText) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.tilteText = tilteText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewUserBirthdayFragmentBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // The lookup order first_label, date_picker, second_label, tilte_text matches the constructor.
    // If date_picker is absent, id holds it at the break and the last two ids are never searched.
    missingId: {
      id = R.id.first_label;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.date_picker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.second_label;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.tilte_text;
      TextView tilteText = ViewBindings.findChildViewById(rootView, id);
      if (tilteText == null) {
        break missingId;
      }
      return new NewUserBirthdayFragmentBinding((ConstraintLayout) rootView, firstLabel, datePicker,
          secondLabel, tilteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
