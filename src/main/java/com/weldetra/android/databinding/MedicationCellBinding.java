package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * One medication row; medicationContainer is an androidx LinearLayoutCompat, not a platform
 * LinearLayout, so typed access must use that class.
 */
public final class MedicationCellBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat medicationContainer;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final TextView titleText;

  /**
   * addButton comes before medicationContainer in the arguments,
       though the fields list them the other
   * way round.
   */
  public MedicationCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addButton, @NonNull LinearLayoutCompat medicationContainer,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.medicationContainer = medicationContainer;
    this.addButton = addButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
