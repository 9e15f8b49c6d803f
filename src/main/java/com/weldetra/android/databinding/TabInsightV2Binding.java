package com.weldetra.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a tab layout's ConstraintLayout root, its title TextView and two plain View fields named
 * as dividers, all fixed at construction. getRoot returns the root, and no lookup method is
 * present.
 */
public final class TabInsightV2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View topDivider;

  public TabInsightV2Binding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
      @NonNull TextView titleTextView, @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.titleTextView = titleTextView;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
