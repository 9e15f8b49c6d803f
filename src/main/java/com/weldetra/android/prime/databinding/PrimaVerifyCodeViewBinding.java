package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * rootView is typed as a plain View rather than a layout, so layout-specific calls need a cast.
 * resendCode and resendCodeTime are separate TextViews bound by position.
 */
public final class PrimaVerifyCodeViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView resendCode;

  @NonNull
  public final TextView resendCodeTime;

  @NonNull
  public final TextInputEditText verificationCode;

  public PrimaVerifyCodeViewBinding(@NonNull View rootView, @NonNull TextView resendCode,
      @NonNull TextView resendCodeTime, @NonNull TextInputEditText verificationCode) {
    this.rootView = rootView;
    this.resendCode = resendCode;
    this.resendCodeTime = resendCodeTime;
    this.verificationCode = verificationCode;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
