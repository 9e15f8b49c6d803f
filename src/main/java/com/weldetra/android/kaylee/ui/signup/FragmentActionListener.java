/*
 * Declares two no-argument callbacks, one for a next action and one for a skip action.
 */
package com.weldetra.android.kaylee.ui.signup;

public interface FragmentActionListener {
  void onNextAction();

  void onSkipAction();
}
