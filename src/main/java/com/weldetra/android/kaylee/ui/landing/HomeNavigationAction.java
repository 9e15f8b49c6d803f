package com.weldetra.android.kaylee.ui.landing;

import android.content.Context;
import android.content.Intent;

import com.weldetra.android.kaylee.ui.home.HomeActivity;

import java.io.IOException;

import rx.functions.Action0;

/**
 * Runs one of two steps for {@code WelcomeActivity$7}: step 0 completes the login,
 * any other step opens {@link HomeActivity} in a fresh task.
 */
public final class HomeNavigationAction implements Action0 {

  public final int actionType;
  public final WelcomeActivity$7 owner;

  public HomeNavigationAction(WelcomeActivity$7 owner, int actionType) {
    this.actionType = actionType;
    this.owner = owner;
  }

  /**
   * An IOException from completeLogin is printed and swallowed, so the action returns normally.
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
        Context context = owner.this$0;
        Intent intent = new Intent(context, HomeActivity.class);
        // CLEAR_TASK clears the existing task, so Back from HomeActivity does not return to the
        // welcome screens; it only takes effect together with NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        return;
    }
  }
}
