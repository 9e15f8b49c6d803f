package com.weldetra.android.databinding;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Birthday step views; datePicker is the platform DatePicker, while NewUserInfoFragmentBinding
 * uses NurtureDatePicker, so picker code is not interchangeable.
 */
public final class NewUserBirthdayFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView tilteText;

  /**
   * firstLabel, secondLabel and tilteText are all TextViews; keep them in this order around
   * datePicker.
   */
  public NewUserBirthdayFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstLabel, @NonNull DatePicker datePicker, @NonNull TextView secondLabel,
      @NonNull TextView tilteText) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.tilteText = tilteText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
