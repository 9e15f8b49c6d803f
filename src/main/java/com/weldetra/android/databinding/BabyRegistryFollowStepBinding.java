package com.weldetra.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class BabyRegistryFollowStepBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCta;

  @NonNull
  public final TextView viewDesc;

  @NonNull
  public final ImageView viewImage;

  @NonNull
  public final TextView viewName;

  /**
   * Parameters follow field order. viewDesc and viewName are both TextViews, so swapping
   * them still compiles.
   */
  public BabyRegistryFollowStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCta,
      @NonNull TextView viewDesc, @NonNull ImageView viewImage, @NonNull TextView viewName) {
    this.rootView = rootView;
    this.buttonCta = buttonCta;
    this.viewDesc = viewDesc;
    this.viewImage = viewImage;
    this.viewName = viewName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
