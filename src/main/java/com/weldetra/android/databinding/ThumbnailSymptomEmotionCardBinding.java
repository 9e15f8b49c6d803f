package com.weldetra.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Holds a card title and the FlexboxLayout kept as tagsLayout. All three views are required.
 */
public final class ThumbnailSymptomEmotionCardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final TextView titleTextView;

  public ThumbnailSymptomEmotionCardBinding(@NonNull RelativeLayout rootView,
      @NonNull FlexboxLayout tagsLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.tagsLayout = tagsLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
