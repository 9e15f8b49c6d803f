package com.weldetra.android.kaylee.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the show-weekly view, routed through showWeeklyButtonClicked and its ClickUtil
 * check.
 */
final class HomeFragment$$ViewInjector$3 extends DebouncingOnClickListener {
  final HomeFragment fragment;

  HomeFragment$$ViewInjector$3(HomeFragment homeFragment) {
    fragment = homeFragment;
  }

  @Override public void doClick(View view) {
    fragment.showWeeklyButtonClicked();
  }
}
