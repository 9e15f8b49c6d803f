/*
 * Holds a ConstraintLayout root with an icon and two TextViews. It has no inflate or bind, so the
 * caller must find the views and construct it.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemPregnancyChosenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView subtitleText;

  /**
   * rootView comes last in this signature, unlike most constructors in this package, so positional
   * calls must put the root at the end.
   */
  public ItemPregnancyChosenBinding(@NonNull ImageView iconImage, @NonNull TextView labelText,
      @NonNull TextView subtitleText, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
