package com.weldetra.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Binding for a FrameLayout root that holds a single FlexboxLayout. Both references are fixed at
 * construction.
 */
public final class DashboardFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FlexboxLayout flex;

  public DashboardFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FlexboxLayout flex) {
    this.rootView = rootView;
    this.flex = flex;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
