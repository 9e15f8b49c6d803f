package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.dailydata.picker.ImageTextPicker;

/**
 * Row binding built around an ImageTextPicker. getRoot returns the root exactly as passed in.
 */
public final class DailydataCellExerciseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final ImageTextPicker picker;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * countText,
       titleText and subtitleText share a type. Argument order alone decides which view each
   * field holds.
   */
  public DailydataCellExerciseBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView infoImage,
          @NonNull ImageTextPicker picker,
      @NonNull TextView countText, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.container = container;
    this.infoImage = infoImage;
    this.picker = picker;
    this.countText = countText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
