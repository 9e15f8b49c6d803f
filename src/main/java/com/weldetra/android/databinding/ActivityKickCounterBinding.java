package com.weldetra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityKickCounterBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * launch and record are nested bindings, so their child views are reached through them.
   */
  @NonNull
  public final KickCounterLaunchBinding launch;

  @NonNull
  public final KickCounterRecordBinding record;

  /**
   * Same shape as the contraction timer binding, with record in place of theme.
   */
  public ActivityKickCounterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull KickCounterLaunchBinding launch,
      @NonNull KickCounterRecordBinding record) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.launch = launch;
    this.record = record;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
