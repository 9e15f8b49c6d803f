package com.weldetra.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

public final class NewUserEmailFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText emailEdit;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  /**
   * The two labels come first and rootView third; swapping the two TextView labels still compiles
   * but binds them wrongly.
   */
  public NewUserEmailFragmentBinding(@NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText emailEdit) {
    this.rootView = rootView;
    this.emailEdit = emailEdit;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
