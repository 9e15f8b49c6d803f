/*
 * Maps step tags to their fragments and defines which step follows which. Only account_info and
 * invited_partner lead on: account_info goes to invited_partner for partners and to enter_due_date
 * otherwise, and invited_partner goes to enter_due_date. Every other known step returns null,
 * which SignUpActivity treats as the end of the flow.
 */
package com.weldetra.android.kaylee.ui.signup;

import androidx.annotation.NonNull;

import com.weldetra.android.kaylee.prefs.OnboardingPref;

public class SignUpFlowManager {

  static final String account_info = "account_info";
  static final String invited_partner = "invited_partner";
  static final String enter_due_date = "enter_due_date";
  static final String enter_last_circle = "enter_last_circle";
  static final String enter_bmi = "enter_bmi";
  static final String how_get_pregnant = "how_get_pregnant";
  static final String which_clinic = "which_clinic";

  /**
   * Any tag not listed gets a SingleQuestionFragment.
   */
  public static BaseSignUpFragment createFragment(@NonNull String step) {
    switch (step) {
      case invited_partner:
        return new InvitedPartnerFragment();
      case account_info:
        return new AccountInfoFragment();
      case enter_bmi:
        return new BMIFragment();
      case enter_due_date:
        return new DueDateFragment();
      case enter_last_circle:
        return new CircleLengthFragment();
      case how_get_pregnant:
        return new HowGetPregnantFragment();
      case which_clinic:
        return new WhichClinicFragment();
      default:
        return new SingleQuestionFragment();
    }
  }

  /**
   * Steps not listed reach throw null, which raises a NullPointerException.
   */
  public static String nextStep(@NonNull String currentStep, OnboardingPref onboardingPref) {
    switch (currentStep) {
      case enter_bmi:
        return null;
      case enter_due_date:
        return null;
      case enter_last_circle:
        return null;
      case invited_partner:
        return enter_due_date;
      case account_info:
        if (onboardingPref.isAsPartner()) {
          return invited_partner;
        } else {
          return enter_due_date;
        }
      case how_get_pregnant:
        return null;
      case which_clinic:
        return null;
      default:
        throw null;
    }
  }

}
