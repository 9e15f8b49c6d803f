/*
 * Connects SignInActivity's layout views to its fields and click handlers. inject looks up each
 * view by id, casts it into the email, password and sign-in fields, and attaches debounced click
 * listeners that call loginButtonClicked and forgetPasswordButtonClicked. reset nulls the three
 * view fields again. The forgot-password view is not kept in a field, so reset has nothing to
 * clear for it.
 */
package com.weldetra.android.kaylee.ui.signin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.nurture.R;

public class SignInActivity$$ViewInjector<T extends SignInActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, so a layout without any of
    // these ids fails here rather than leaving a field null.
    view = finder.findRequiredView(source, R.id.email, "field 'emailEditor'");
    target.emailEditor = finder.castView(view, R.id.email, "field 'emailEditor'");
    view = finder.findRequiredView(source, R.id.password, "field 'passwordEditor'");
    target.passwordEditor = finder.castView(view, R.id.password, "field 'passwordEditor'");
    view = finder.findRequiredView(source, R.id.sign_in_button, "field 'signInButton' and method 'loginButtonClicked'");
    target.signInButton = view;
    // DebouncingOnClickListener drops clicks that follow too closely after one it has accepted,
    // which lowers the chance of a double tap starting two sign-in requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.loginButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.forgot_password, "method 'forgetPasswordButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.forgetPasswordButtonClicked();
      }
    });
  }

  /**
   * Only the fields are cleared here; the listeners stay on the views and still point at the
   * target.
   */
  @Override public void reset(T target) {
    target.emailEditor = null;
    target.passwordEditor = null;
    target.signInButton = null;
  }
}
