/*
 * Holds the views of a new-user name screen: a constraint-layout root, two text views and a text
 * input. Every view is passed in by the caller and kept in a final field. getRoot returns the
 * root. There is no lookup factory, so callers find the views themselves.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

public final class NewUserNameFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView primaryTextView;

  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final TextView secondaryTextView;

  /**
   * The root is the third argument even though it is the first field. The two TextView arguments
   * share a type, so swapping them still compiles but stores the wrong views.
   */
  public NewUserNameFragmentBinding(@NonNull TextView primaryTextView,
      @NonNull TextView secondaryTextView, @NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText inputEditText) {
    this.rootView = rootView;
    this.primaryTextView = primaryTextView;
    this.inputEditText = inputEditText;
    this.secondaryTextView = secondaryTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
