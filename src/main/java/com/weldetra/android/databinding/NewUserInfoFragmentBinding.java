package com.weldetra.android.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.widget.HTMLTextView;
import com.weldetra.android.kaylee.ui.widget.NurtureDatePicker;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Largest sign-up form: two NurtureDatePickers, three TextInputLayouts, two CheckBoxes and several
 * labels, all required and fixed once constructed.
 */
public final class NewUserInfoFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView birthLabel;

  @NonNull
  public final NurtureDatePicker birthdayPicker;

  @NonNull
  public final AutoCompleteTextView autoCompleteText;

  @NonNull
  public final CheckBox checkAgree;

  @NonNull
  public final CheckBox checkNews;

  @NonNull
  public final HTMLTextView extraAgreeLabel;

  @NonNull
  public final HTMLTextView firstLabel;

  @NonNull
  public final TextView gestaionLabel;

  @NonNull
  public final NurtureDatePicker gestationPicker;

  @NonNull
  public final TextView hintLabel;

  /**
   * passwordEdittext is a plain EditText, not a TextInputEditText like textInputEdit, so
   * TextInputEditText-specific calls do not apply to it.
   */
  @NonNull
  public final EditText passwordEdittext;

  @NonNull
  public final TextInputLayout textInput;

  @NonNull
  public final TextInputEditText textInputEdit;

  @NonNull
  public final TextInputLayout textInputEmail;

  @NonNull
  public final TextInputLayout textInputPassword;

  @NonNull
  public final TextView titleText;

  /**
   * Seventeen parameters with repeated types: two NurtureDatePickers, two CheckBoxes, two
   * HTMLTextViews, three TextInputLayouts and four TextViews. AutoCompleteTextView and EditText
   * also extend TextView, so any TextView slot accepts them. The order matches no field order, so
   * a same-type swap compiles and can wire checkAgree to the news box.
   */
  public NewUserInfoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull NurtureDatePicker birthdayPicker, @NonNull TextView birthLabel,
      @NonNull NurtureDatePicker gestationPicker, @NonNull AutoCompleteTextView autoCompleteText,
      @NonNull TextInputLayout textInput, @NonNull CheckBox checkAgree,
      @NonNull CheckBox checkNews, @NonNull HTMLTextView extraAgreeLabel,
      @NonNull HTMLTextView firstLabel, @NonNull TextView gestaionLabel,
      @NonNull EditText passwordEdittext, @NonNull TextInputLayout textInputEmail,
      @NonNull TextView hintLabel, @NonNull TextInputEditText textInputEdit,
      @NonNull TextView titleText, @NonNull TextInputLayout textInputPassword) {
    this.rootView = rootView;
    this.birthLabel = birthLabel;
    this.birthdayPicker = birthdayPicker;
    this.autoCompleteText = autoCompleteText;
    this.checkAgree = checkAgree;
    this.checkNews = checkNews;
    this.extraAgreeLabel = extraAgreeLabel;
    this.firstLabel = firstLabel;
    this.gestaionLabel = gestaionLabel;
    this.gestationPicker = gestationPicker;
    this.hintLabel = hintLabel;
    this.passwordEdittext = passwordEdittext;
    this.textInput = textInput;
    this.textInputEdit = textInputEdit;
    this.textInputEmail = textInputEmail;
    this.textInputPassword = textInputPassword;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
