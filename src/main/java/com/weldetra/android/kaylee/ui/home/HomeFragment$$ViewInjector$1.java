package com.weldetra.android.kaylee.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the left back-to-today view, debounced by ButterKnife.
 */
final class HomeFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final HomeFragment fragment;

  HomeFragment$$ViewInjector$1(HomeFragment homeFragment) {
    fragment = homeFragment;
  }

  @Override public void doClick(View view) {
    fragment.backToToday();
  }
}
