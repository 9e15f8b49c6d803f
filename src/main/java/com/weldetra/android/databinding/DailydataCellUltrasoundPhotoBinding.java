/*
 * Holds the views of an ultrasound photo cell, a container, a caption, a photo and a date, under a
 * ConstraintLayout root. The constructor only stores the views it is given, and getRoot returns
 * the root.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DailydataCellUltrasoundPhotoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView photo;

  /**
   * Parameters come as container, caption, photo, date, unlike the field order; captionText must
   * be an AppCompatTextView while dateText takes any TextView, so swapping those two can compile
   * when both arguments are AppCompatTextViews.
   */
  public DailydataCellUltrasoundPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull AppCompatTextView captionText,
      @NonNull ImageView photo, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.container = container;
    this.dateText = dateText;
    this.photo = photo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
