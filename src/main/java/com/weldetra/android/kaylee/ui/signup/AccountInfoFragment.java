/*
 * Runs the sign-up account form: full name, email, password, a birthday picker and one or two
 * terms checkboxes. As the user types, each accepted value is kept in onboardingPref, except the
 * password, which is kept in a field. onViewCreated binds the views, fills them from preferences
 * or the saved bundle, and only then attaches the text watchers, so the initial fill does not
 * trigger them. Each watcher validates its field, and once the continue button has set
 * submitAttempted it also shows or clears that field's error. The continue handler rechecks every
 * field plus the consent boxes and calls actionListener.onNextAction only when all of them pass.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.link.LinkDispatcher;
import com.weldetra.android.kaylee.prefs.OnboardingPref;
import com.weldetra.android.kaylee.ui.widget.EmailAutoCompleteTextViewHelper;
import com.weldetra.android.kaylee.ui.widget.MaterialPicker;
import com.weldetra.android.kaylee.ui.widget.OnSingleClickListener;
import com.weldetra.android.kaylee.utils.EmailAddressUtil;
import com.weldetra.android.kaylee.utils.ErrorMsgUtil;
import com.weldetra.android.kaylee.utils.KeyboardUtil;
import com.weldetra.android.kaylee.utils.LinkClickMaker;
import com.weldetra.android.kaylee.utils.PasswordChecker;
import com.weldetra.android.kaylee.utils.TextWatcherWrapper;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prima.gdpr.GDPRActivity;
import com.weldetra.android.prime.utils.NameSplitter;
import com.weldetra.android.prime.utils.SimpleNameFormatter;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import app.dialog.DialogClickListener;
import app.settings.AnalyticsFocusChangeListener;
import app.signup.TosCheckedChangeListener;

public class AccountInfoFragment extends BaseSignUpFragment {

  /**
   * Assigned by the injector during onViewCreated; all of these are null before that call.
   */
  AutoCompleteTextView emailEditText;
  EditText fullNameEditText;
  EditText passwordEditText;
  View backButton;
  View continueButton;
  TextInputLayout emailInputLayout;
  TextInputLayout nameInputLayout;
  TextInputLayout passwordInputLayout;
  TextView passwordHint;
  MaterialPicker birthdayInputLayout;
  TextView privacyInfoTextView;
  TextView gdprText;
  CheckBox gdprCheckBox;
  TextView gdprText1;
  CheckBox gdprCheckBox1;
  TextView goMFALink;

  /**
   * Stays false until continue is first tapped, so the watchers show no errors while the user is
   * still filling in the form.
   */
  public boolean submitAttempted = false;
  /**
   * Holds the typed password only while PasswordChecker accepts it, and null otherwise. The
   * continue check reads this field, not the EditText.
   */
  public String password;

  /**
   * Set in onViewCreated from the EEA check. When true, the second consent checkbox is shown and
   * must also be ticked.
   */
  public boolean gdprRequired = false;

  public final LinkClickMaker linkClickMaker = new LinkClickMaker() {

    @Override
    public void onLinkClick(String url) {
      // "privacy" is tested first, so a URL containing both words is logged as privacy_policy. A
      // URL containing neither is opened without logging.
      if (url.contains("privacy")) {
        Blaster.logWithTwoParams("button_click_onboarding_privacy_policy_view_detail",
            "topic_type", "privacy_policy", "page_source",
            "onboarding_signup_page");
      } else if (url.contains("tos")) {
        Blaster.logWithTwoParams("button_click_onboarding_privacy_policy_view_detail",
            "topic_type", "terms", "page_source",
            "onboarding_signup_page");
      }
      startActivity(LinkDispatcher.createIntent(requireActivity(), Uri.parse(url), true, -1L));
    }
  };

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.signup_account_fragment, container, false);
  }

  @Override public void onResume() {
    super.onResume();
    // Focuses the first empty field. If the name is empty, a FocusAndShowKeyboard runnable with
    // index 0 is posted. If the name is filled but the password is empty, index 1 is posted
    // instead. If both are filled, nothing is posted.
    if (!(fullNameEditText.getText() != null
        && !Objects.equals(fullNameEditText.getText().toString(), ""))) {
      fullNameEditText.post(new FocusAndShowKeyboard(this, 0));
    } else if (!(passwordEditText.getText() != null
        && !Objects.equals(passwordEditText.getText().toString(), ""))) {
      passwordEditText.post(new FocusAndShowKeyboard(this, 1));
    }
  }

  /**
   * Uses the same four keys that onViewCreated reads back. The password comes from the validated
   * field, so it is null unless it passed the check.
   */
  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("fullname", onboardingPref.getFullName());
    outState.putString("email", onboardingPref.getEmail());
    outState.putString("password", password);
    outState.putString("birthday", onboardingPref.getBirthday());
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.inject(this, view);
    // A null bundle means a fresh view, so the form is filled from preferences. Otherwise the
    // values saved in onSaveInstanceState are restored.
    if (savedInstanceState == null) {
      final StringBuilder builder = new StringBuilder();
      if (!TextUtils.isEmpty(onboardingPref.getFirstName())) {
        builder.append(onboardingPref.getFirstName());
      }
      // The space is added only when a first name was appended. For example, "Ann" and "Lee" give
      // "Ann Lee", and a missing first name with "Lee" gives "Lee".
      if (builder.length() > 0) {
        builder.append(" ");
      }
      if (!TextUtils.isEmpty(onboardingPref.getLastName())) {
        builder.append(onboardingPref.getLastName());
      }
      // The full name is stored here directly because the name watcher is not attached yet, so
      // setText below does not update the preference.
      onboardingPref.setFullName(builder.toString());
      fullNameEditText.setText(builder);

      emailEditText.setText(onboardingPref.getEmail());
      updateBirthdayText();
      // A fresh form always starts with no password, whatever was entered before.
      password = null;
      passwordEditText.setText("");
    } else {
      String fullName = savedInstanceState.getString("fullname");
      onboardingPref.setFullName(fullName);
      fullNameEditText.setText(fullName);
      String email = savedInstanceState.getString("email");
      onboardingPref.setEmail(email);
      emailEditText.setText(email);
      password = savedInstanceState.getString("password");
      // The restored password goes into the field without validation, since the watcher that would
      // recheck it is attached later.
      passwordEditText.setText(password);
      onboardingPref.setBirthday(savedInstanceState.getString("birthday"));
      updateBirthdayText();
    }
    fullNameEditText.addTextChangedListener(new TextWatcherWrapper() {
      @Override public void afterTextChanged(Editable editable) {
        String name = editable.toString();
        boolean nameValid = isNameValid(name);
        onboardingPref.setFullName(name);
        // An invalid name clears the derived first and last names, so no stale split survives an
        // emptied field.
        if (!nameValid) {
          // Clear first and last name.
          onboardingPref.setFirstName(null);
          onboardingPref.setLastName(null);
        } else {
          // Try to guess first and last name from full name and save.
          name = name.trim();
          NameSplitter formatter = SimpleNameFormatter.create();
          NameSplitter.Name nameObj = new NameSplitter.Name();
          formatter.split(nameObj, name);
          onboardingPref.setFirstName(nameObj.firstName);
          onboardingPref.setLastName(nameObj.lastName);
        }
        if (submitAttempted) {
          ErrorMsgUtil.setLayoutError(nameInputLayout, nameValid,
              getString(R.string.sign_up_full_name_null));
        }
      }
    });
    fullNameEditText.setOnFocusChangeListener(new AnalyticsFocusChangeListener(4));
    // Without a saved email, use the helper's first email as default
    if (TextUtils.isEmpty(onboardingPref.getEmail())) {
      EmailAutoCompleteTextViewHelper helper =
          new EmailAutoCompleteTextViewHelper(view.getContext(), emailEditText);
      onboardingPref.setEmail(helper.useFirstEmail());
    }
    emailEditText.addTextChangedListener(new TextWatcherWrapper() {
      @Override public void afterTextChanged(Editable editable) {
        // The email is trimmed before validation. An invalid address stores null, so the continue
        // check sees it as invalid.
        String email = editable.toString().trim();
        final boolean emailValid = EmailAddressUtil.isValidEmail(email);
        if (emailValid) {
          onboardingPref.setEmail(email);
        } else {
          onboardingPref.setEmail(null);
        }
        if (submitAttempted) {
          ErrorMsgUtil.setLayoutError(emailInputLayout, emailValid,
              getString(R.string.sign_up_email_wrong));
        }
      }
    });
    emailEditText.setOnFocusChangeListener(new AnalyticsFocusChangeListener(5));
    passwordEditText.addTextChangedListener(new TextWatcherWrapper() {
      @Override public void afterTextChanged(Editable editable) {
        // The password is not trimmed, so surrounding spaces count toward it.
        String passwordStr = editable.toString();
        boolean passwordValid = PasswordChecker.isValidPassword(passwordStr);
        if (passwordValid) {
          password = editable.toString();
        } else {
          password = null;
        }
        if (submitAttempted) {
          ErrorMsgUtil.setLayoutError(passwordInputLayout, passwordValid,
              getString(R.string.sign_up_password_short));
        }
      }
    });
    passwordEditText.setOnFocusChangeListener(new AnalyticsFocusChangeListener(6));
    // Birthday changes come through this picker listener rather than a text watcher.
    // updateBirthdayText redraws the picker from the stored birthday.
    birthdayInputLayout.setMaterialPickerClickListener(new PickerActionListener(this, 0));

    backButton.setOnClickListener(new SignUpClickListener(this, 0));
    continueButton.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        Blaster.dispatch("button_click_onboarding_signup_page_done", null);
        // Setting this first turns on live error updates in every watcher from now on, even if
        // this attempt fails.
        submitAttempted = true;
        boolean nameValid = isNameValid(onboardingPref.getFullName());
        ErrorMsgUtil.setLayoutError(nameInputLayout, nameValid,
            getString(R.string.sign_up_full_name_null));
        boolean emailValid = isEmailValid(onboardingPref.getEmail());
        ErrorMsgUtil.setLayoutError(emailInputLayout, emailValid,
            getString(R.string.sign_up_email_wrong));
        // Reads the field, which is null whenever the typed text failed the check.
        boolean passwordValid = PasswordChecker.isValidPassword(password);
        ErrorMsgUtil.setLayoutError(passwordInputLayout, passwordValid,
            getString(R.string.error_password_too_short));
        boolean birthValid = isBirthdayValid(onboardingPref.getBirthday());
        ErrorMsgUtil.setPickerError(birthdayInputLayout, birthValid,
            getString(R.string.sign_up_birthday_null));

        // The first box is always required; the second is required only under GDPR. For example,
        // outside the EEA only gdprCheckBox needs to be checked.
        boolean tosConfirmed = gdprCheckBox.isChecked() && (!gdprRequired || gdprCheckBox1.isChecked());
        if (!tosConfirmed) {
          // The reminder dialog does not stop the handler. tosConfirmed is still false below, so
          // the flow does not advance on this tap.
          new AlertDialog.Builder(requireActivity())
              .setMessage(R.string.sign_up_terms_and_policy_remind)
              .setPositiveButton(R.string.agree, new OptionClickListener(AccountInfoFragment.this, 1))
              .setNegativeButton(R.string.cancel,
                  new DialogClickListener(10))
              .create()
              .show();
        }
        // All five checks must pass and a listener must be set; otherwise the tap only updates the
        // error displays.
        boolean allValid = nameValid && emailValid && passwordValid && birthValid && tosConfirmed;
        if (allValid && actionListener != null) {
          KeyboardUtil.hideKeyboard(getActivity());
          actionListener.onNextAction();
        }
      }
    });
    // build privacy info
    String privacyInfoToken = getString(R.string.sign_up_privacy_info_token_never);
    // The privacy template receives two arguments: a literal symbol and the token text, which is
    // later made bold.
    String texts = getString(R.string.sign_up_privacy_info, "\ud83d\udd12",
        privacyInfoToken);

    // The bold span covers exactly the token's characters, found by searching the formatted text
    // for it.
    int startIndex = texts.indexOf(privacyInfoToken);
    SpannableStringBuilder doc = new SpannableStringBuilder(texts);
    doc.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + privacyInfoToken.length(),
        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    privacyInfoTextView.setText(doc);
    // tos2 is always loaded, but its text and box are shown only when GDPR applies.
    String tos1, tos2 = getString(R.string.sign_up_tos_2);
    // Computed here, before the continue button can be tapped, so the consent check above always
    // sees the current value.
    gdprRequired = GDPRActivity.Companion.isInEea(requireActivity());
    if (gdprRequired) {
      tos1 = getString(R.string.sign_up_tos_1);
    } else {
      tos1 = getString(R.string.sign_up_terms_and_policy);
    }

    gdprText.setText(tos1);
    this.linkClickMaker.setLinkText(gdprText, tos1);

    gdprText1.setText(tos2);
    this.linkClickMaker.setLinkText(gdprText1, tos2);
    // The box is checked before its listener is attached, so this default does not trigger
    // TosCheckedChangeListener.
    gdprCheckBox.setChecked(true);
    gdprCheckBox.setOnCheckedChangeListener(new TosCheckedChangeListener(this, 0));
    if (gdprRequired) {
      gdprCheckBox1.setChecked(true);
      gdprCheckBox1.setVisibility(View.VISIBLE);
      gdprText1.setVisibility(View.VISIBLE);
    } else {
      gdprCheckBox1.setVisibility(View.GONE);
      gdprText1.setVisibility(View.GONE);
    }
    // This listener is attached even when the box is hidden, but a hidden box is never required by
    // the continue check.
    gdprCheckBox1.setOnCheckedChangeListener(new TosCheckedChangeListener(this, 1));

    // Add ClickableSpan to "Turn on Multi-factor Authentication"
    // Add link for GoMFA
    String goMFALinkTexts = getString(R.string.sign_up_turn_on_mfa);
    SpannableString ss = new SpannableString(goMFALinkTexts);
    {
      ClickableSpan clickableSpan = new ClickableSpan() {
        @Override public void onClick(@NonNull View widget) {
          Blaster.logWithTwoParams("button_click_onboarding_privacy_policy_view_detail",
              "topic_type", "mfa", "page_source",
              "onboarding_signup_page");
          new AlertDialog.Builder(requireActivity())
              .setTitle(R.string.what_is_mfa)
              .setMessage(R.string.what_is_mfa_content)
              .create()
              .show();
        }
      };
      // When this literal appears in the sign_up_turn_on_mfa string, its position bounds the
      // clickable span; otherwise the whole text is clickable.
      final String MFALinkString = "Multi-factor Authentication";
      int MFALinkStartIndex = goMFALinkTexts.indexOf(MFALinkString);
      // For the text "Turn on Multi-factor Authentication", the match starts at 8 and ends at 8 +
      // 27 = 35. If the phrase is absent, the start of -1 becomes 0 and the end becomes the full
      // length.
      int MFALinkEndIndex = MFALinkStartIndex < 0
          ? goMFALinkTexts.length() : MFALinkStartIndex + MFALinkString.length();
      ss.setSpan(clickableSpan, Math.max(MFALinkStartIndex, 0), MFALinkEndIndex,
          android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    goMFALink.setText(ss);
    // Without a LinkMovementMethod, the TextView would not pass taps to the ClickableSpan and the
    // MFA dialog would never open.
    goMFALink.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * Only an empty name fails, and only when the user is not signing up as a partner. For example,
   * "" with isAsPartner false is invalid, while "" with isAsPartner true is valid.
   */
  private boolean isNameValid(String name) {
    return !(TextUtils.isEmpty(name) && !onboardingPref.isAsPartner());
  }

  private static boolean isEmailValid(String email) {
    return EmailAddressUtil.isValidEmail(email);
  }

  /**
   * Any non-empty stored birthday passes, and a partner passes even with none.
   */
  private boolean isBirthdayValid(String birthday) {
    final boolean isBirthDayValid = !TextUtils.isEmpty(birthday);
    return isBirthDayValid || onboardingPref.isAsPartner();
  }

  public void updateBirthdayText() {
    // The method is public and may run when the fragment has no activity, so it returns early
    // before getString or getActivity are called.
    if (isDetached() || !isAdded()) return;
    // A birthday that SimpleDate cannot parse is treated like a missing one, and the picker text
    // is cleared.
    SimpleDate date = SimpleDate.parse(onboardingPref.getBirthday());
    if (date == null) {
      this.birthdayInputLayout.setText(null);
    } else {
      String dateText = date.formatDefault(getActivity());
      this.birthdayInputLayout.setText(dateText);
      // Only a parsed date clears the error after a submit attempt. A null date clears the text
      // but leaves any shown error in place.
      if (submitAttempted) {
        final String errorMessage = getString(R.string.sign_up_birthday_null);
        ErrorMsgUtil.setPickerError(birthdayInputLayout, true, errorMessage);
      }
    }
  }

}
