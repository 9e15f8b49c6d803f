/*
 * Declares injection entry points for the welcome, sign-in and password-reset classes;
 * AppComponent extends it, so an AppComponent can inject all three.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.landing.WelcomeActivity;
import com.weldetra.android.kaylee.ui.signin.ResetPasswordActivity;
import com.weldetra.android.kaylee.ui.signin.SignInActivity;

public interface LandingComponent {
  void injectWelcomeActivity(WelcomeActivity welcomeActivity);

  void injectResetPasswordActivity(ResetPasswordActivity resetPasswordActivity);

  void injectSignInActivity(SignInActivity signInActivity);
}
