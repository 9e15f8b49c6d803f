package com.weldetra.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class BabyBornCongratsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Views are taken in field order. titleText and subtitleText share a type, so swapping them
   * still compiles.
   */
  public BabyBornCongratsBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.button = button;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
