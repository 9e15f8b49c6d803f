/*
 * Connects a sleep thumbnail card layout to typed fields: a SleepProgressView plus title and value
 * TextViews under a RelativeLayout root. inflate creates the layout from
 * R.layout.thumbnail_sleep_card, optionally adds it to a parent, and then delegates to bind. bind
 * resolves the three children in order and throws, naming the first one missing. getRoot returns
 * the root in either case.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.dashboard.SleepProgressView;

public final class ThumbnailSleepCardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SleepProgressView sleepProgressView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView valueTextView;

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

  @NonNull
  public static ThumbnailSleepCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false makes the inflater use it only to build the root's layout params;
    // with a null parent none are generated. The attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.thumbnail_sleep_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws here after the root may already have been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ThumbnailSleepCardBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Lookups go sleep_progress_view, titleTextView, value_text_view; the first null skips the
    // rest and leaves id on that entry.
    missingId: {
      id = R.id.sleep_progress_view;
      SleepProgressView sleepProgressView = ViewBindings.findChildViewById(rootView, id);
      if (sleepProgressView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.value_text_view;
      TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }
      // The root must be a RelativeLayout for this cast.
      return new ThumbnailSleepCardBinding((RelativeLayout) rootView, sleepProgressView,
          titleTextView, valueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
