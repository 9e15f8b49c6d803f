package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps the dashboard layout's root together with its icon and toolbar. The fields are final, so
 * the references never change after construction.
 */
public final class DashboardActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ImageView brandGlowIcon;

  @NonNull
  public final Toolbar toolbar;

  public DashboardActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView brandGlowIcon, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.brandGlowIcon = brandGlowIcon;
    this.toolbar = toolbar;
  }

  /**
   * The CoordinatorLayout is the outermost view of this layout.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
