/*
 * Binds the welcome screen's views to WelcomeActivity's package-private fields and wires up the
 * sign-up click. inject looks up each required view by id in source through the Finder, casts it
 * to the field's type and stores it on target. The text passed with each lookup names the field,
 * so a missing or wrongly typed view fails with a readable message. reset nulls the same nine
 * fields so the activity stops holding its views.
 */
package com.weldetra.android.kaylee.ui.landing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.ui.widget.HTMLTextView;
import com.weldetra.android.nurture.R;

public class WelcomeActivity$$ViewInjector<T extends WelcomeActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.continue_as, "field 'continueAsButton'");
    target.continueAsButton = (TextView) finder.castView(view, R.id.continue_as, "field 'continueAsButton'");
    // This view fills the signupButton field and also receives the sign-up click listener, so it
    // is looked up once and used for both.
    view = (View) finder.findRequiredView(source, R.id.sign_up, "field 'signupButton' and method 'signUp'");
    target.signupButton = (TextView) finder.castView(view, R.id.sign_up, "field 'signupButton'");
    // The debouncing listener drops rapid repeat taps before doClick runs, then forwards to
    // onSignUpClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignUpClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.log_in, "field 'loginButton'");
    target.loginButton = (HTMLTextView) finder.castView(view, R.id.log_in, "field 'loginButton'");
    view = (View) finder.findRequiredView(source, R.id.slogan, "field 'slogan'");
    target.slogan = (HTMLTextView) finder.castView(view, R.id.slogan, "field 'slogan'");
    view = (View) finder.findRequiredView(source, R.id.need_update_glow, "field 'updateGlow'");
    target.updateGlow = (TextView) finder.castView(view, R.id.need_update_glow, "field 'updateGlow'");
    view = (View) finder.findRequiredView(source, R.id.use_different_account, "field 'useDifferentAccountHint'");
    target.useDifferentAccountHint = (HTMLTextView) finder.castView(view, R.id.use_different_account, "field 'useDifferentAccountHint'");
    view = (View) finder.findRequiredView(source, R.id.continue_container, "field 'continueContainer'");
    target.continueContainer = (ViewGroup) finder.castView(view, R.id.continue_container, "field 'continueContainer'");
    view = (View) finder.findRequiredView(source, R.id.normal_container, "field 'normalContainer'");
    target.normalContainer = (ViewGroup) finder.castView(view, R.id.normal_container, "field 'normalContainer'");
    // ageLimitOverlay is stored as a plain View, so the cast step is not needed.
    target.ageLimitOverlay = (View) finder.findRequiredView(source, R.id.age_limit_overlay, "field 'ageLimitOverlay'");
  }

  @Override
  public void reset(T target) {
    // Each field set by inject is cleared here; a field added to inject needs a matching line.
    target.continueAsButton = null;
    target.signupButton = null;
    target.loginButton = null;
    target.slogan = null;
    target.updateGlow = null;
    target.useDifferentAccountHint = null;
    target.continueContainer = null;
    target.normalContainer = null;
    target.ageLimitOverlay = null;
  }
}
