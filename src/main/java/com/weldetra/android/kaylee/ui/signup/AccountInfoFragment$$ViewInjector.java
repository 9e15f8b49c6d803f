package com.weldetra.android.kaylee.ui.signup;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

/**
 * Binds each view field of AccountInfoFragment to the view with the matching id in the given
 * source. Every field used by the fragment must be assigned here, and the ids must exist in the
 * layout.
 */
public class AccountInfoFragment$$ViewInjector<T extends AccountInfoFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.emailEditText =
        (android.widget.AutoCompleteTextView) finder.a(R.id.email, "field 'emailEditText'", source);
    target.fullNameEditText =
        (android.widget.EditText) finder.a(R.id.full_name, "field 'fullNameEditText'", source);
    target.passwordEditText =
        (android.widget.EditText) finder.a(R.id.password, "field 'passwordEditText'", source);
    target.backButton = finder.a(R.id.back_button, "field 'backButton'", source);
    target.continueButton = finder.a(R.id.continue_button, "field 'continueButton'", source);
    target.emailInputLayout = (com.google.android.material.textfield.TextInputLayout) finder.a(
        R.id.email_section, "field 'emailInputLayout'", source);
    target.nameInputLayout = (com.google.android.material.textfield.TextInputLayout) finder.a(
        R.id.name_section, "field 'nameInputLayout'", source);
    target.passwordInputLayout = (com.google.android.material.textfield.TextInputLayout) finder.a(
        R.id.password_section, "field 'passwordInputLayout'", source);
    target.passwordHint = (android.widget.TextView) finder.a(R.id.passwordHint, "field 'passwordHint'", source);
    target.birthdayInputLayout =
        (com.weldetra.android.kaylee.ui.widget.MaterialPicker) finder.a(
            R.id.birthday_section, "field 'birthdayInputLayout'", source);
    target.privacyInfoTextView =
        (android.widget.TextView) finder.a(R.id.privacy_info, "field 'privacyInfoTextView'", source);
    target.gdprText = (android.widget.TextView) finder.a(R.id.gdprText, "field 'gdprText'", source);
    target.gdprCheckBox =
        (android.widget.CheckBox) finder.a(R.id.gdprCheckBox, "field 'gdprCheckBox'", source);
    target.gdprText1 = (android.widget.TextView) finder.a(R.id.gdprText1, "field 'gdprText1'", source);
    target.gdprCheckBox1 =
        (android.widget.CheckBox) finder.a(R.id.gdprCheckBox1, "field 'gdprCheckBox1'", source);
    target.goMFALink = (android.widget.TextView) finder.a(R.id.goMFALink, "field 'goMFALink'", source);
  }

  /**
   * Drops every view reference so a released layout is not held. The fragment must not use these
   * fields again until inject runs.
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
