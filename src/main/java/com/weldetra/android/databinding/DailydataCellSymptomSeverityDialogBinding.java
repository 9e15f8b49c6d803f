package com.weldetra.android.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.dailydata.picker.SeverityPicker;

/**
 * Holds the dialog's root and its SeverityPicker. getRoot returns the ConstraintLayout given to
 * the constructor.
 */
public final class DailydataCellSymptomSeverityDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SeverityPicker picker;

  public DailydataCellSymptomSeverityDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancel, @NonNull SeverityPicker picker) {
    this.rootView = rootView;
    this.picker = picker;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
