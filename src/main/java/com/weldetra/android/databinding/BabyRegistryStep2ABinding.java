/*
 * Holds a CoordinatorLayout root with a close button image, a tab strip, a ViewPager and a title
 * TextView. The constructor stores each view as given and does no lookup, and getRoot returns the
 * root.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class BabyRegistryStep2ABinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the four child views with no check that they sit under rootView.
   */
  public BabyRegistryStep2ABinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView buttonClose,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
