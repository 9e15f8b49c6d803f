package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class BabyRegistryCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * image is an AppCompatImageView and icon a plain ImageView. Both are stored as given.
   */
  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ImageView icon;

  public BabyRegistryCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.image = image;
    this.icon = icon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
