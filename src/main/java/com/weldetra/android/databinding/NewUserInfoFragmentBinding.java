package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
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

  @NonNull
  public static NewUserInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_user_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewUserInfoFragmentBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.birthday_picker;
      NurtureDatePicker birthdayPicker = ViewBindings.findChildViewById(rootView, id);
      if (birthdayPicker == null) {
        break missingId;
      }

      id = R.id.birth_label;
      TextView birthLabel = ViewBindings.findChildViewById(rootView, id);
      if (birthLabel == null) {
        break missingId;
      }

      id = R.id.gestation_picker;
      NurtureDatePicker gestationPicker = ViewBindings.findChildViewById(rootView, id);
      if (gestationPicker == null) {
        break missingId;
      }

      id = R.id.auto_complete_text;
      AutoCompleteTextView autoCompleteText = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteText == null) {
        break missingId;
      }

      id = R.id.text_input;
      TextInputLayout textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.check_agree;
      CheckBox checkAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkAgree == null) {
        break missingId;
      }

      id = R.id.check_news;
      CheckBox checkNews = ViewBindings.findChildViewById(rootView, id);
      if (checkNews == null) {
        break missingId;
      }

      id = R.id.extra_agree_label;
      HTMLTextView extraAgreeLabel = ViewBindings.findChildViewById(rootView, id);
      if (extraAgreeLabel == null) {
        break missingId;
      }

      id = R.id.first_label;
      HTMLTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.gestaion_label;
      TextView gestaionLabel = ViewBindings.findChildViewById(rootView, id);
      if (gestaionLabel == null) {
        break missingId;
      }

      id = R.id.password_edittext;
      EditText passwordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdittext == null) {
        break missingId;
      }

      id = R.id.text_input_email;
      TextInputLayout textInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputEmail == null) {
        break missingId;
      }

      id = R.id.hint_label;
      TextView hintLabel = ViewBindings.findChildViewById(rootView, id);
      if (hintLabel == null) {
        break missingId;
      }

      id = R.id.text_input_edit;
      TextInputEditText textInputEdit = ViewBindings.findChildViewById(rootView, id);
      if (textInputEdit == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.text_input_password;
      TextInputLayout textInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputPassword == null) {
        break missingId;
      }
      return new NewUserInfoFragmentBinding((ConstraintLayout) rootView, birthdayPicker, birthLabel,
          gestationPicker, autoCompleteText, textInput, checkAgree, checkNews, extraAgreeLabel,
          firstLabel, gestaionLabel, passwordEdittext, textInputEmail, hintLabel, textInputEdit,
          titleText, textInputPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
