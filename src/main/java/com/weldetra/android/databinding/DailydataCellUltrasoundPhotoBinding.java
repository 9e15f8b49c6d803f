package com.weldetra.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for an ultrasound photoView cell. The caption is an AppCompatTextView,
     while the date is a
 * plain TextView.
 */
public final class DailydataCellUltrasoundPhotoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView buttonText;

  @NonNull
  public final FrameLayout button;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView photoView;

  /**
   * Arguments come in button, buttonText, photoView, titleText order, which differs from the field
   * order. Each value is stored as given.
   */
  public DailydataCellUltrasoundPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout button, @NonNull AppCompatTextView buttonText,
      @NonNull ImageView photoView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.buttonText = buttonText;
    this.button = button;
    this.titleText = titleText;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
