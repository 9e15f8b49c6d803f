package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dinuscxj.progressbar.CircleProgressBar;

/**
 * Holds typed references to the views of one layout. Every field is final, annotated non-null and
 * set once in the constructor.
 */
public final class ActivityTrimmerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleProgressBar loadingIndicator;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final RelativeLayout timelineContainer;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final TextView startTimeText;

  /**
   * This is a nested binding rather than a view; its own root holds the timeline views.
   */
  @NonNull
  public final ViewTimeLineBinding timeLine;

  /**
   * startTimeText and endTimeText are both TextViews, so swapping them here still compiles.
   */
  public ActivityTrimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgressBar loadingIndicator, @NonNull ImageView playButton,
      @NonNull TextView durationText, @NonNull RelativeLayout timelineContainer,
      @NonNull TextView endTimeText, @NonNull TextView startTimeText,
      @NonNull ViewTimeLineBinding timeLine) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.playButton = playButton;
    this.durationText = durationText;
    this.timelineContainer = timelineContainer;
    this.endTimeText = endTimeText;
    this.startTimeText = startTimeText;
    this.timeLine = timeLine;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the ConstraintLayout passed as rootView, not the nested timeLine root.
    return rootView;
  }
}
