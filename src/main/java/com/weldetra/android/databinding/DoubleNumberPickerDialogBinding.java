package com.weldetra.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DoubleNumberPickerDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NumberPicker picker1;

  @NonNull
  public final NumberPicker picker2;

  /**
   * picker1 and picker2 share a type. Passing them in swapped order still compiles, but each field
   * then refers to the other picker.
   */
  public DoubleNumberPickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker picker1, @NonNull NumberPicker picker2) {
    this.rootView = rootView;
    this.picker1 = picker1;
    this.picker2 = picker2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
