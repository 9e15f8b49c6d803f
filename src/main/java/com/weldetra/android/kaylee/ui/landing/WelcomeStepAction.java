package com.weldetra.android.kaylee.ui.landing;

import android.app.Activity;

import java.io.IOException;

import rx.functions.Action0;

/**
 * Runs one of two steps for {@code WelcomeActivity$5}: step 0 completes the login,
 * any other step closes the activity with a successful result.
 */
public final class WelcomeStepAction implements Action0 {

  public final int actionType;
  public final WelcomeActivity$5 owner;

  public WelcomeStepAction(WelcomeActivity$5 owner, int actionType) {
    this.actionType = actionType;
    this.owner = owner;
  }

  /**
   * An IOException from completeLogin is printed and swallowed, so the action returns normally.
   * Any nonzero type closes the activity with RESULT_OK.
   */
  @Override public final void call() {
    switch (actionType) {
      case 0:
        try {
          owner.this$0.loginHelper.completeLogin();
        } catch (IOException e) {
          e.printStackTrace();
        }
        return;
      default:
        Activity activity = owner.this$0;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        return;
    }
  }
}
