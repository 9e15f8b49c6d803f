/*
 * Binds the two password fields and the reset button of ResetPasswordActivity. It also attaches
 * the button's click handler, which checks the entries in a fixed order before starting a
 * ResetPasswordTask, and reset nulls the bound fields again.
 */
package com.weldetra.android.kaylee.ui.signin;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.utils.PasswordChecker;
import com.weldetra.android.nurture.R;
import com.google.common.base.Objects;

public class ResetPasswordActivity$$ViewInjector<T extends ResetPasswordActivity>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent from the layout, naming the field in its
    // message.
    target.passwordEditor1 = (EditText) finder.findRequiredView(
        source, R.id.password1, "field 'passwordEditor1'");
    target.passwordEditor2 = (EditText) finder.findRequiredView(
        source, R.id.password2, "field 'passwordEditor2'");
    target.resetPasswordButton = finder.findRequiredView(
        source, R.id.reset_password_button, "field 'resetPasswordButton' and method 'resetPassword'");
    // DebouncingOnClickListener filters rapid repeat taps before doClick runs.
    target.resetPasswordButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        Editable text1 = target.passwordEditor1.getText();
        Editable text2 = target.passwordEditor2.getText();
        String password = text1.toString();
        // The match check comes first, so 'abc' against 'abd' reports a mismatch even if
        // PasswordChecker would reject both. Only the first entry is then checked, since the two
        // are equal.
        if (!Objects.equal(password, text2.toString())) {
          target.postOnUiThreadIntPair(R.string.reset_password_does_not_match, 0);
        } else if (!PasswordChecker.isValidPassword(password)) {
          target.postOnUiThreadIntPair(R.string.error_invalid_password, 0);
        } else {
          // The inner task needs an enclosing activity, supplied through target.new, and also
          // takes the activity as its constructor argument.
          target.new ResetPasswordTask(target).execute();
        }
      }
    });
  }

  @Override
  public void reset(T target) {
    target.passwordEditor1 = null;
    target.passwordEditor2 = null;
    target.resetPasswordButton = null;
  }
}
