/*
 * Keeps direct references to the two required child views of the timeline layout so callers skip
 * repeated lookups. bind finds each id in turn, builds the binding only when both are present, and
 * otherwise throws naming the first missing id.
 */
package com.weldetra.android.prime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;

/**
 * Binding for the included R.layout.view_time_line: the box the trimmer's video is fitted into and
 * the overlay shown once the player is prepared.
 */
public final class ViewTimeLineBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View timelineView;

  @NonNull
  public final View overlay;

  public ViewTimeLineBinding(@NonNull View rootView, @NonNull View timelineView,
      @NonNull View overlay) {
    this.rootView = rootView;
    this.timelineView = timelineView;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimeLineBinding bind(@NonNull View rootView) {
    // The explicit check fails with a clear message even when a caller ignores the @NonNull hint.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    int id;
    // Each failed lookup breaks out of this block with id still holding the id not found, so the
    // throw below names it. For example, a missing overlay leaves id as R.id.overlay.
    missingId: {
      id = R.id.timeline_view;
      View timelineView = ViewBindings.findChildViewById(rootView, id);
      if (timelineView == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }
      return new ViewTimeLineBinding(rootView, timelineView, overlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
