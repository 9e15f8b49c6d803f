package com.weldetra.android.kaylee.ui.home;

import android.view.MotionEvent;
import android.view.View;

class HomeFragment$1 implements View.OnTouchListener {
  final HomeFragment fragment;

  HomeFragment$1(HomeFragment homeFragment) {
    fragment = homeFragment;
  }

  /**
   * Forwards every toolbar touch to the GL surface view when one exists. It always returns true,
   * so the toolbar consumes the event even with no surface.
   */
  @Override public boolean onTouch(View v, MotionEvent event) {
    if (WallJniHelper.glSurfaceView.get() != null) {
      WallJniHelper.glSurfaceView.get().onTouchEvent(event);
    }
    return true;
  }
}
