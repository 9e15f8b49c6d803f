/*
 * Holds the root ConstraintLayout of the password step and five of its views. It has only a
 * constructor, so whoever builds it must find every view first; nothing here looks up, checks or
 * changes a view.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for R.layout.new_user_password_fragment; NewUserPasswordFragment finds the views and builds it.
 */
public final class NewUserPasswordFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final LinearLayout passwordConstraints;

  public NewUserPasswordFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc,
      @NonNull TextView label, @NonNull TextView nextButton,
      @NonNull TextInputEditText passwordInput, @NonNull LinearLayout passwordConstraints) {
    this.rootView = rootView;
    this.desc = desc;
    this.label = label;
    this.nextButton = nextButton;
    this.passwordInput = passwordInput;
    this.passwordConstraints = passwordConstraints;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
