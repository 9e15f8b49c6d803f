package com.weldetra.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;

public final class FeedHeaderBinding implements ViewBinding {
  /** The header's own root, or the card that holds the header's views (the registry card binds it so). */
  @NonNull
  public final View rootView;

  @NonNull
  public final View spaceView;

  @NonNull
  public final TextView textTitle;

  public FeedHeaderBinding(@NonNull View rootView, @NonNull View spaceView,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.spaceView = spaceView;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Looks up spaceView, then textTitle. Only the first missing one is reported, so a layout
   * lacking both names spaceView.
   */
  @NonNull
  public static FeedHeaderBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found.
    int id;
    missingId: {
      id = R.id.spaceView;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded.
      return new FeedHeaderBinding(rootView, spaceView, textTitle);
    }
    // id still holds whichever lookup failed, because each step sets it just before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
