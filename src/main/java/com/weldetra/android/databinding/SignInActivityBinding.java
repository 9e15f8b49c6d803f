/*
 * Holds final references to a sign-in screen's input, title, logo and Compose host views under a
 * LinearLayout root, which getRoot returns. There is no lookup method here, so the caller locates
 * the views and passes them in.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class SignInActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final AutoCompleteTextView emailInput;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextView titleTextView;

  /**
   * Arguments arrive in a different order from the field declarations (logo, email, title,
   * password, compose), so positional calls must follow this signature rather than the field list.
   */
  public SignInActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView logoImageView,
      @NonNull AutoCompleteTextView emailInput, @NonNull TextView titleTextView,
      @NonNull EditText passwordInput, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.emailInput = emailInput;
    this.logoImageView = logoImageView;
    this.passwordInput = passwordInput;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
