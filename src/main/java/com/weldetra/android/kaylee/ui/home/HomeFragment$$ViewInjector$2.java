package com.weldetra.android.kaylee.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the right view; both back-to-today views call the same backToToday.
 */
final class HomeFragment$$ViewInjector$2 extends DebouncingOnClickListener {
  final HomeFragment fragment;

  HomeFragment$$ViewInjector$2(HomeFragment homeFragment) {
    fragment = homeFragment;
  }

  @Override public void doClick(View view) {
    fragment.backToToday();
  }
}
