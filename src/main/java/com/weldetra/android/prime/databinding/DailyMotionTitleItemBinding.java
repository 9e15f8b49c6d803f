package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one title item. The references are fixed at construction, so a re-inflated
 * item needs its own binding instance.
 */
public final class DailyMotionTitleItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView dmPoweredBy;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvDuration;

  public DailyMotionTitleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dmPoweredBy, @NonNull TextView textView, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.dmPoweredBy = dmPoweredBy;
    this.textView = textView;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
