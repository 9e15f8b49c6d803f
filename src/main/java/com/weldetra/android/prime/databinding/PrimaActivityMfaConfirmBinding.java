/*
 * Holds the eight views of the multi-factor confirm screen, from the phone number and code widgets
 * to the cancel and confirm buttons, exactly as its caller passes them in.
 */
package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.prime.ui.widget.PhoneNumberView;
import com.weldetra.android.prime.ui.widget.VerifyCodeView;

/**
 * Binding for R.layout.prima_activity_mfa_confirm; MFAConfirmActivity finds the views and builds
 * it.
 */
public final class PrimaActivityMfaConfirmBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot, so the root ConstraintLayout can be used without a
   * cast.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView confirmHint;

  @NonNull
  public final TextView hint;

  @NonNull
  public final PhoneNumberView phoneNumberView;

  @NonNull
  public final VerifyCodeView verifyCodeView;

  /**
   * Assigns each argument to its field in order. Nothing is looked up or checked, so finding every
   * view is the caller's job.
   */
  public PrimaActivityMfaConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull ImageView closeButton,
      @NonNull TextView confirmButton, @NonNull TextView confirmHint, @NonNull TextView hint,
      @NonNull PhoneNumberView phoneNumberView, @NonNull VerifyCodeView verifyCodeView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.confirmHint = confirmHint;
    this.hint = hint;
    this.phoneNumberView = phoneNumberView;
    this.verifyCodeView = verifyCodeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
