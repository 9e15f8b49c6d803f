/*
 * Bundles the home screen's root DrawerLayout with eleven other views, from the bottom navigation
 * and two ComposeViews to a HollowOutTutorialView. The class only stores views: whoever constructs
 * it must already have found each one. getRoot returns rootView, not sideDrawer, even though both
 * are DrawerLayouts.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.home.HollowOutTutorialView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class HomeActivityBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ComposeView bottomComposeView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final View overlayView;

  @NonNull
  public final DrawerLayout sideDrawer;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ComposeView topComposeView;

  @NonNull
  public final HollowOutTutorialView tutorialView;

  /**
   * The parameters include two DrawerLayouts, two ComposeViews and two TextViews, in an order
   * unlike the fields. Swapping rootView with sideDrawer, or topComposeView with
   * bottomComposeView, still compiles, so match each argument by name.
   */
  public HomeActivityBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull ImageView logoImage,
      @NonNull BottomNavigationView bottomNavigation, @NonNull DrawerLayout sideDrawer,
      @NonNull ComposeView bottomComposeView, @NonNull View overlayView,
      @NonNull TextView subtitleText, @NonNull LinearLayout bottomBar,
      @NonNull TextView titleText, @NonNull ComposeView topComposeView,
      @NonNull HollowOutTutorialView tutorialView) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.bottomComposeView = bottomComposeView;
    this.contentFrame = contentFrame;
    this.bottomBar = bottomBar;
    this.logoImage = logoImage;
    this.overlayView = overlayView;
    this.sideDrawer = sideDrawer;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.topComposeView = topComposeView;
    this.tutorialView = tutorialView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
