package com.weldetra.android.kaylee.ui.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseFragment;

/**
 * Shows the animation_loading layout.
 */
public class AnimationLoadingFragment extends BaseFragment {

  @Override public void b(Bundle savedInstanceState) {
    super.b(savedInstanceState);
  }

  @Override public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without attaching. The container only supplies layout params.
    return inflater.inflate(R.layout.animation_loading, container, false);
  }

  @Override public void D() {
    super.D();
  }

  @Override public void C() {
    super.C();
    if (B() != null) {
      // Fades the view from B() to transparent over 300 ms, after an 800 ms delay. Skipped when it
      // is null.
      B().animate().alpha(0).setStartDelay(800).setDuration(300);
    }
  }

  @Override public void a(View view, Bundle savedInstanceState) {
    super.a(view, savedInstanceState);
    view.setOnTouchListener(null);
  }
}
