/*
 * Inflates the activity_trimmer layout and binds its views to typed fields. These are play, close
 * and done controls, start, end and duration texts, a timeline container and a circular loading
 * indicator. Two included layouts are held as their own bindings, ViewTimeLineBinding and
 * ViewVideoTrimmerBinding. inflate always ends in bind, which checks each id in order and throws,
 * naming the first one missing.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dinuscxj.progressbar.CircleProgressBar;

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

  @NonNull
  public final ViewTimeLineBinding timeLine;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final ViewVideoTrimmerBinding videoTrimmer;

  public ActivityTrimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgressBar loadingIndicator, @NonNull ImageView playButton,
      @NonNull TextView durationText, @NonNull RelativeLayout timelineContainer,
      @NonNull TextView endTimeText, @NonNull TextView startTimeText,
      @NonNull ViewTimeLineBinding timeLine, @NonNull ImageView closeButton,
      @NonNull TextView doneButton, @NonNull ViewVideoTrimmerBinding videoTrimmer) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.playButton = playButton;
    this.durationText = durationText;
    this.timelineContainer = timelineContainer;
    this.endTimeText = endTimeText;
    this.startTimeText = startTimeText;
    this.timeLine = timeLine;
    this.closeButton = closeButton;
    this.doneButton = doneButton;
    this.videoTrimmer = videoTrimmer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; parent only provides layout params. The manual addView below
    // keeps the root, not the parent, as what bind receives.
    View root = inflater.inflate(R.layout.activity_trimmer, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs ten lookups in a fixed order. The two included layouts are found as plain Views and then
   * bound by their own binding classes.
   */
  @NonNull
  public static ActivityTrimmerBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.loading_indicator;
      CircleProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.timeline_container;
      RelativeLayout timelineContainer = ViewBindings.findChildViewById(rootView, id);
      if (timelineContainer == null) {
        break missingId;
      }

      id = R.id.end_time_text;
      TextView endTimeText = ViewBindings.findChildViewById(rootView, id);
      if (endTimeText == null) {
        break missingId;
      }

      id = R.id.start_time_text;
      TextView startTimeText = ViewBindings.findChildViewById(rootView, id);
      if (startTimeText == null) {
        break missingId;
      }

      id = R.id.time_line;
      // Found as a plain View because it is the root of an included layout; its children are bound
      // next.
      View timeLine = ViewBindings.findChildViewById(rootView, id);
      if (timeLine == null) {
        break missingId;
      }
      // This nested bind runs before the later lookups. If it throws for a view missing inside the
      // included layout, that exception leaves this method instead of the one below.
      ViewTimeLineBinding binding_timeLine = ViewTimeLineBinding.bind(timeLine);

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.done_button;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.video_trimmer;
      View videoTrimmer = ViewBindings.findChildViewById(rootView, id);
      if (videoTrimmer == null) {
        break missingId;
      }
      // Bound only after the outer lookup found it; the field stores the resulting binding, not
      // the View.
      ViewVideoTrimmerBinding binding_videoTrimmer = ViewVideoTrimmerBinding.bind(videoTrimmer);
      // The root must be a ConstraintLayout, and the two nested bindings are passed in place of
      // their views.
      return new ActivityTrimmerBinding((ConstraintLayout) rootView, loadingIndicator, playButton,
          durationText, timelineContainer, endTimeText, startTimeText, binding_timeLine,
          closeButton, doneButton, binding_videoTrimmer);
    }
    // Example: with close_button absent, lookups one to seven succeed and the timeline binds. The
    // message then names id/close_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
