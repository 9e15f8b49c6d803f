/*
 * Holds the two child views of the feed corners footer and the root they were found under. Only
 * bind is offered. It takes a root that is already built, keeps it as a plain View without a cast,
 * and returns a binding or throws for the first missing id.
 */
package com.weldetra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;

/**
 * Binding for R.layout.feed_corners_footer: the spacer and the rounded-corner strip.
 */
public final class FeedCornersFooterBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Typed as plain View, so any widget class with this id satisfies the lookup.
   */
  @NonNull
  public final View spaceView;

  @NonNull
  public final View cornersView;

  public FeedCornersFooterBinding(@NonNull View rootView, @NonNull View spaceView,
      @NonNull View cornersView) {
    this.rootView = rootView;
    this.spaceView = spaceView;
    this.cornersView = cornersView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedCornersFooterBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.spaceView;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.cornersView;
      View cornersView = ViewBindings.findChildViewById(rootView, id);
      if (cornersView == null) {
        break missingId;
      }
      // Both lookups succeeded, so neither field can be null.
      return new FeedCornersFooterBinding(rootView, spaceView, cornersView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
