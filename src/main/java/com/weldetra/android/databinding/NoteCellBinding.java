/*
 * Groups a note cell's constraint-layout root, icon and two text views in final fields, all
 * supplied by the caller. getRoot returns the root. There is no lookup factory, so callers find
 * the views themselves.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class NoteCellBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView bodyTextView;

  /**
   * Title and body are both TextViews, so the compiler cannot catch them being passed in the wrong
   * order.
   */
  public NoteCellBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView titleTextView, @NonNull TextView bodyTextView) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleTextView = titleTextView;
    this.bodyTextView = bodyTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
