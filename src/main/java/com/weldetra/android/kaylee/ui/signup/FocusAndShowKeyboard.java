/*
 * Runnable that moves focus to one of two text fields of an AccountInfoFragment and then asks the
 * input method manager to toggle the soft keyboard. The keyboard step is skipped when the host
 * activity is finishing.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class FocusAndShowKeyboard implements Runnable {
  public final int mode;
  public final AccountInfoFragment fragment;

  public FocusAndShowKeyboard(AccountInfoFragment fragment, int mode) {
    this.mode = mode;
    this.fragment = fragment;
  }

  @Override
  public void run() {
    // Mode 0 targets the full-name field; 1 and every other value fall through to the password
    // field.
    switch (mode) {
      case 0:
        fragment.fullNameEditText.requestFocus();
        Activity activity = fragment.getActivity();
        if (!activity.isFinishing()) {
          InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
          // toggleSoftInput toggles, so the keyboard is forced open only if it was hidden.
          manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        break;
      case 1:
      default:
        fragment.passwordEditText.requestFocus();
        Activity gActivity = fragment.getActivity();
        if (!gActivity.isFinishing()) {
          InputMethodManager manager = (InputMethodManager) gActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
          manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
  }
}
