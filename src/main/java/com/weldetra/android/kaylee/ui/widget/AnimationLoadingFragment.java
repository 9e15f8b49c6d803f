/*
 * Fragment that shows the animation_loading layout and fades its root view out once it resumes.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseFragment;

public class AnimationLoadingFragment extends BaseFragment {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with attachToRoot false because the fragment manager adds the returned view to the
    // container itself.
    return inflater.inflate(R.layout.animation_loading, container, false);
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
    if (getView() != null) {
      // Fades the view from getView() to transparent over 300 ms, after an 800 ms delay. Skipped when it
      // is null.
      getView().animate().alpha(0).setStartDelay(800).setDuration(300);
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Removes any touch listener from the root view, so touches get the view's default handling.
    view.setOnTouchListener(null);
  }
}
