package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * rootView is typed as a plain View rather than a layout, so layout-specific calls need a cast.
 * errorMessage and sendButton are separate TextViews bound by position.
 */
public final class PrimaVerifyCodeViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView sendButton;

  @NonNull
  public final TextInputEditText verifyCodeEdit;

  public PrimaVerifyCodeViewBinding(@NonNull View rootView, @NonNull TextView errorMessage,
      @NonNull TextView sendButton, @NonNull TextInputEditText verifyCodeEdit) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.sendButton = sendButton;
    this.verifyCodeEdit = verifyCodeEdit;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
