/*
 * Gives typed, non-null references to the views of the new_estimate_due_date_dialog layout.
 * inflate turns the layout into a view tree, adds it to the parent only when asked, and hands the
 * root to bind. bind looks up the thirteen child views by id in a fixed order and stops at the
 * first one that is absent. It then either builds the binding from all of them or throws with the
 * name of that id. Once built, the object only holds the references it was given.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;

/**
 * Binding for R.layout.new_estimate_due_date_dialog: the two estimate options with their panels,
 * the period date and cycle length rows with their pickers, and the days text.
 */
public final class NewEstimateDueDateDialogBinding implements ViewBinding {
  /**
   * The view handed to bind; getRoot returns it, and every other field was found beneath it.
   */
  @NonNull
  public final View rootView;

  /**
   * Typed as plain View, like the options, panels and line backgrounds, so any view class used for
   * these ids fits without a cast.
   */
  @NonNull
  public final View closeButton;

  @NonNull
  public final View firstOption;

  @NonNull
  public final View secondOption;

  @NonNull
  public final View firstPanel;

  @NonNull
  public final View secondPanel;

  @NonNull
  public final View thirdPanel;

  @NonNull
  public final View dateLineBG;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final View lengthLineBG;

  @NonNull
  public final TextView lengthText;

  @NonNull
  public final NumberPicker lengthPicker;

  @NonNull
  public final TextView daysText;

  public NewEstimateDueDateDialogBinding(@NonNull View rootView, @NonNull View closeButton,
      @NonNull View firstOption, @NonNull View secondOption, @NonNull View firstPanel,
      @NonNull View secondPanel, @NonNull View thirdPanel, @NonNull View dateLineBG,
      @NonNull TextView dateText, @NonNull DatePicker datePicker, @NonNull View lengthLineBG,
      @NonNull TextView lengthText, @NonNull NumberPicker lengthPicker,
      @NonNull TextView daysText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.thirdPanel = thirdPanel;
    this.dateLineBG = dateLineBG;
    this.dateText = dateText;
    this.datePicker = datePicker;
    this.lengthLineBG = lengthLineBG;
    this.lengthText = lengthText;
    this.lengthPicker = lengthPicker;
    this.daysText = daysText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true the root is added to parent with addView, so parent must then be
   * non-null; with false, parent only shapes the root's layout params.
   */
  @NonNull
  public static NewEstimateDueDateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false and a non-null parent makes the inflater build
    // LayoutParams from that parent, while the attach itself is left to the step below.
    View root = inflater.inflate(R.layout.new_estimate_due_date_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first stores its id, then breaks out of the labeled block if nothing was found, so
   * after the block id names the first absent view. For example, if firstOption and secondOption
   * exist but firstPanel does not, id ends as R.id.firstPanel, the lookups after it never run, and
   * the exception names that entry. ViewBindings.findChildViewById searches the root's
   * descendants, not the root itself.
   */
  @NonNull
  public static NewEstimateDueDateDialogBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.firstOption;
      View firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.secondOption;
      View secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      id = R.id.firstPanel;
      View firstPanel = ViewBindings.findChildViewById(rootView, id);
      if (firstPanel == null) {
        break missingId;
      }

      id = R.id.secondPanel;
      View secondPanel = ViewBindings.findChildViewById(rootView, id);
      if (secondPanel == null) {
        break missingId;
      }

      id = R.id.thirdPanel;
      View thirdPanel = ViewBindings.findChildViewById(rootView, id);
      if (thirdPanel == null) {
        break missingId;
      }

      id = R.id.dateLineBG;
      View dateLineBG = ViewBindings.findChildViewById(rootView, id);
      if (dateLineBG == null) {
        break missingId;
      }

      id = R.id.dateText;
      // The lookup's result is cast to the variable's type on assignment, so a view with this id
      // but of another class fails here with ClassCastException rather than with the exception
      // below.
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.date_picker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.lengthLineBG;
      View lengthLineBG = ViewBindings.findChildViewById(rootView, id);
      if (lengthLineBG == null) {
        break missingId;
      }

      id = R.id.lengthText;
      TextView lengthText = ViewBindings.findChildViewById(rootView, id);
      if (lengthText == null) {
        break missingId;
      }

      id = R.id.lengthPicker;
      NumberPicker lengthPicker = ViewBindings.findChildViewById(rootView, id);
      if (lengthPicker == null) {
        break missingId;
      }

      id = R.id.daysText;
      TextView daysText = ViewBindings.findChildViewById(rootView, id);
      if (daysText == null) {
        break missingId;
      }
      // Reached only when all thirteen lookups found a view.
      return new NewEstimateDueDateDialogBinding(rootView, closeButton, firstOption, secondOption,
          firstPanel, secondPanel, thirdPanel, dateLineBG, dateText, datePicker, lengthLineBG,
          lengthText, lengthPicker, daysText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
