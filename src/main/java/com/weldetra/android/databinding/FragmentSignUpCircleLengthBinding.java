package com.weldetra.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentSignUpCircleLengthBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button action;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  /**
   * Despite its name, this is an ImageView, not a TextView.
   */
  @NonNull
  public final ImageView textAvatar;

  /**
   * textAvatar comes first here though it is declared last. text1, text2 and text3 are all
   * TextView, so only their position keeps them apart.
   */
  public FragmentSignUpCircleLengthBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView textAvatar, @NonNull Button action, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3) {
    this.rootView = rootView;
    this.action = action;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.textAvatar = textAvatar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
