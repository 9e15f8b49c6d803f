/*
 * Holds the views of an exercise entry cell: a ConstraintLayout root with a container, an info
 * icon, an ImageTextPicker and three text views. The constructor only stores the views it is given
 * in public final fields, and getRoot returns the root. The class performs no view lookups itself,
 * so whoever constructs it must find and supply every view.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.dailydata.picker.ImageTextPicker;

public final class DailydataCellExerciseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imageViewInfo;

  @NonNull
  public final ImageTextPicker picker;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView unitText;

  /**
   * titleText, textViewTitle and unitText share a type. Argument order alone decides which view each
   * field holds.
   */
  public DailydataCellExerciseBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView imageViewInfo, @NonNull ImageTextPicker picker,
      @NonNull TextView titleText, @NonNull TextView textViewTitle, @NonNull TextView unitText) {
    this.rootView = rootView;
    this.container = container;
    this.imageViewInfo = imageViewInfo;
    this.picker = picker;
    this.titleText = titleText;
    this.textViewTitle = textViewTitle;
    this.unitText = unitText;
  }

  /**
   * Returns the stored ConstraintLayout as a plain View; read rootView directly when the layout's
   * own type is needed.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
