package com.weldetra.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.dashboard.SleepProgressView;

/**
 * Holds a sleep thumbnail card with a SleepProgressView plus title and value text.
 */
public final class ThumbnailSleepCardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SleepProgressView sleepProgressView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView valueTextView;

  /**
   * titleTextView and valueTextView are both TextViews and positional. Passing them swapped
   * compiles and puts the value where the title belongs.
   */
  public ThumbnailSleepCardBinding(@NonNull RelativeLayout rootView,
      @NonNull SleepProgressView sleepProgressView, @NonNull TextView titleTextView,
      @NonNull TextView valueTextView) {
    this.rootView = rootView;
    this.sleepProgressView = sleepProgressView;
    this.titleTextView = titleTextView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
