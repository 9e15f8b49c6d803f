/*
 * Contract for a page that can report whether its form is complete.
 */
package com.weldetra.android.kaylee.ui.signup;

public interface FormValidate {
  boolean isFormValid();
}
