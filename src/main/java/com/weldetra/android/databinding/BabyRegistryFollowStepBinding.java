/*
 * Holds the views of a follow step item: a ConstraintLayout root with a button, a title TextView,
 * an icon and a description TextView. The constructor stores them as given, with no lookup by id,
 * so the caller decides which views fill which fields.
 */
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
  public final Button button;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView descriptionText;

  /**
   * titleText and descriptionText share the TextView type, so swapping them still compiles.
   */
  public BabyRegistryFollowStepBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull TextView titleText, @NonNull ImageView icon, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.button = button;
    this.titleText = titleText;
    this.icon = icon;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
