package com.weldetra.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.dashboard.TrendView;

/**
 * Holds a trend thumbnail card with title, subtitle and value text and a TrendView.
 */
public final class ThumbnailTrendCardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TrendView trendView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView valueTextView;

  /**
   * Parameter order is title, subtitle, trend, value. The three TextViews are positional, so
   * swapped text arguments compile without error.
   */
  public ThumbnailTrendCardBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleTextView, @NonNull TextView subtitleTextView,
      @NonNull TrendView trendView, @NonNull TextView valueTextView) {
    this.rootView = rootView;
    this.subtitleTextView = subtitleTextView;
    this.trendView = trendView;
    this.titleTextView = titleTextView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
