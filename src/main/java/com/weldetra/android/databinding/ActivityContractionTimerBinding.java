package com.weldetra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityContractionTimerBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * launch and theme are whole bindings of their own. Their child views are reached through them,
   * not through fields here.
   */
  @NonNull
  public final ContractionTimerLaunchBinding launch;

  @NonNull
  public final ContractionTimerThemeBinding theme;

  public ActivityContractionTimerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ContractionTimerLaunchBinding launch,
      @NonNull ContractionTimerThemeBinding theme) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.launch = launch;
    this.theme = theme;
  }

  /**
   * Returns the outer CoordinatorLayout, not the root of launch or theme.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
