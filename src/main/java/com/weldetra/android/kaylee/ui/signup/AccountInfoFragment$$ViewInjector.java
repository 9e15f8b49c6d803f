/*
 * Binds the sign-up account form's views to the fragment's package-private fields, and clears them
 * again. inject looks up each view by resource id in source, casts it to the field's declared type
 * and assigns it. reset nulls the same sixteen fields. The fragment calls ButterKnife.inject(this,
 * view) in onViewCreated, which runs inject, so every field is set before any later code in that
 * method reads it.
 */
package com.weldetra.android.kaylee.ui.signup;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class AccountInfoFragment$$ViewInjector<T extends AccountInfoFragment>
    implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when the id is missing from source, and the quoted text names the field
   * in the resulting message. So each of these ids must exist in the inflated layout.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.emailEditText =
        (android.widget.AutoCompleteTextView) finder.findRequiredView(source, R.id.email, "field 'emailEditText'");
    target.fullNameEditText =
        (android.widget.EditText) finder.findRequiredView(source, R.id.full_name, "field 'fullNameEditText'");
    target.passwordEditText =
        (android.widget.EditText) finder.findRequiredView(source, R.id.password, "field 'passwordEditText'");
    // No cast is needed for these two because the fields are declared as plain View.
    target.backButton = finder.findRequiredView(source, R.id.back_button, "field 'backButton'");
    target.continueButton = finder.findRequiredView(source, R.id.continue_button, "field 'continueButton'");
    target.emailInputLayout = (com.google.android.material.textfield.TextInputLayout) finder.findRequiredView(
        source, R.id.email_section, "field 'emailInputLayout'");
    target.nameInputLayout = (com.google.android.material.textfield.TextInputLayout) finder.findRequiredView(
        source, R.id.name_section, "field 'nameInputLayout'");
    target.passwordInputLayout = (com.google.android.material.textfield.TextInputLayout) finder.findRequiredView(
        source, R.id.password_section, "field 'passwordInputLayout'");
    target.passwordHint = (android.widget.TextView) finder.findRequiredView(source, R.id.passwordHint, "field 'passwordHint'");
    // The birthday section is the custom MaterialPicker widget, not a TextInputLayout like the
    // other sections.
    target.birthdayInputLayout =
        (com.weldetra.android.kaylee.ui.widget.MaterialPicker) finder.findRequiredView(
            source, R.id.birthday_section, "field 'birthdayInputLayout'");
    target.privacyInfoTextView =
        (android.widget.TextView) finder.findRequiredView(source, R.id.privacy_info, "field 'privacyInfoTextView'");
    target.gdprText = (android.widget.TextView) finder.findRequiredView(source, R.id.gdprText, "field 'gdprText'");
    target.gdprCheckBox =
        (android.widget.CheckBox) finder.findRequiredView(source, R.id.gdprCheckBox, "field 'gdprCheckBox'");
    target.gdprText1 = (android.widget.TextView) finder.findRequiredView(source, R.id.gdprText1, "field 'gdprText1'");
    target.gdprCheckBox1 =
        (android.widget.CheckBox) finder.findRequiredView(source, R.id.gdprCheckBox1, "field 'gdprCheckBox1'");
    target.goMFALink = (android.widget.TextView) finder.findRequiredView(source, R.id.goMFALink, "field 'goMFALink'");
  }

  /**
   * Sets to null every field that inject assigned, 16 in all. A field added to inject should be
   * added here too.
   */
  @Override public void reset(T target) {
    target.emailEditText = null;
    target.fullNameEditText = null;
    target.passwordEditText = null;
    target.backButton = null;
    target.continueButton = null;
    target.emailInputLayout = null;
    target.nameInputLayout = null;
    target.passwordInputLayout = null;
    target.passwordHint = null;
    target.birthdayInputLayout = null;
    target.privacyInfoTextView = null;
    target.gdprText = null;
    target.gdprCheckBox = null;
    target.gdprText1 = null;
    target.gdprCheckBox1 = null;
    target.goMFALink = null;
  }
}
