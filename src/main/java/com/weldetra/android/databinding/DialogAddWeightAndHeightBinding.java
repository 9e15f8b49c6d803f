/*
 * Binds the dialog_add_weight_and_height layout: a LinearLayout holding weight and height
 * EditTexts, a unit Spinner beside each, text views for the date and BMI, and save and dismiss
 * text views. inflate builds the layout and delegates to bind. bind finds the eight children in
 * alphabetical id order and returns them in one object, or throws naming the first absent id. The
 * binding stores views only; no values are read, parsed or computed here.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;

public final class DialogAddWeightAndHeightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed TextView, so the binding computes no BMI; whatever text it shows is set by its callers.
   */
  @NonNull
  public final TextView bmi;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView dismissButton;

  @NonNull
  public final EditText heightInput;

  /**
   * The binding sets no adapter or listener on this Spinner; it only exposes the widget.
   */
  @NonNull
  public final Spinner heightUnit;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final EditText weightInput;

  @NonNull
  public final Spinner weightUnit;

  public DialogAddWeightAndHeightBinding(@NonNull LinearLayout rootView, @NonNull TextView bmi,
      @NonNull TextView dateText, @NonNull TextView dismissButton, @NonNull EditText heightInput,
      @NonNull Spinner heightUnit, @NonNull TextView saveButton, @NonNull EditText weightInput,
      @NonNull Spinner weightUnit) {
    this.rootView = rootView;
    this.bmi = bmi;
    this.dateText = dateText;
    this.dismissButton = dismissButton;
    this.heightInput = heightInput;
    this.heightUnit = heightUnit;
    this.saveButton = saveButton;
    this.weightInput = weightInput;
    this.weightUnit = weightUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddWeightAndHeightBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater cannot turn the root's layout attributes into layout params,
    // so the container the caller later uses decides them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddWeightAndHeightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_weight_and_height, parent, false);
    // addView receives the inflated root itself, so the binding's root is the dialog layout in
    // both cases, attached or not.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddWeightAndHeightBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.bmi;
      TextView bmi = ViewBindings.findChildViewById(rootView, id);
      if (bmi == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      TextView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.heightInput;
      EditText heightInput = ViewBindings.findChildViewById(rootView, id);
      if (heightInput == null) {
        break missingId;
      }

      id = R.id.heightUnit;
      Spinner heightUnit = ViewBindings.findChildViewById(rootView, id);
      if (heightUnit == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.weightInput;
      EditText weightInput = ViewBindings.findChildViewById(rootView, id);
      if (weightInput == null) {
        break missingId;
      }

      id = R.id.weightUnit;
      Spinner weightUnit = ViewBindings.findChildViewById(rootView, id);
      if (weightUnit == null) {
        break missingId;
      }
      // The cast to LinearLayout fails with ClassCastException if the layout root is changed to
      // another type, even when all eight children are present.
      return new DialogAddWeightAndHeightBinding((LinearLayout) rootView, bmi, dateText,
          dismissButton, heightInput, heightUnit, saveButton, weightInput, weightUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
