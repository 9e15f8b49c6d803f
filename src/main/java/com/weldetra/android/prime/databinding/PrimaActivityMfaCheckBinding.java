/*
 * Holds the views of the multi-factor check screen, including the code entry widget, exactly as
 * its caller constructs it. Unlike the inflating bindings, rootView is public here, so callers can
 * reach the root through it or through getRoot.
 */
package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.prime.ui.widget.VerifyCodeView;

/**
 * Binding for R.layout.prima_activity_mfa_check; MFACheckActivity finds the views and builds it.
 * The root ConstraintLayout carries the id root, so it is passed twice.
 */
public final class PrimaActivityMfaCheckBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView mobile;

  @NonNull
  public final TextView mobileLabel;

  /**
   * This is the same view as rootView when the caller passes the root twice; the two fields are
   * never compared here.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleView;

  /**
   * verifyCode has the app's own VerifyCodeView type, so callers can use that widget's methods
   * without a cast.
   */
  @NonNull
  public final VerifyCodeView verifyCode;

  /**
   * Stores the nine references as given, with no lookup or null check.
   */
  public PrimaActivityMfaCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView confirmButton, @NonNull TextView hint,
      @NonNull TextView mobile, @NonNull TextView mobileLabel, @NonNull ConstraintLayout root,
      @NonNull TextView titleView, @NonNull VerifyCodeView verifyCode) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.hint = hint;
    this.mobile = mobile;
    this.mobileLabel = mobileLabel;
    this.root = root;
    this.titleView = titleView;
    this.verifyCode = verifyCode;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
