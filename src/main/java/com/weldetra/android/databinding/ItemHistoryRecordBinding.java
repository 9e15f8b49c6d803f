package com.weldetra.android.databinding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * One history record row; durationChronometer is a Chronometer, whose displayed time advances only
 * between start and stop calls.
 */
public final class ItemHistoryRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Chronometer durationChronometer;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * timeText, titleText and noteText share the TextView type and sit in a different order than the
   * fields, so pass them strictly in this order.
   */
  public ItemHistoryRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView timeText, @NonNull TextView titleText,
      @NonNull Chronometer durationChronometer, @NonNull ImageView iconImage,
      @NonNull TextView noteText) {
    this.rootView = rootView;
    this.durationChronometer = durationChronometer;
    this.iconImage = iconImage;
    this.noteText = noteText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
