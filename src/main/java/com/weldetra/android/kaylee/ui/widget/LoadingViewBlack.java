/*
 * Full-area overlay with the translucent black background from R.color.transparent_black and a
 * platform spinner centred at 50 dp square. It consumes every touch that reaches it, so views
 * beneath get no clicks while it is visible.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.utils.ResourceUtil;

public class LoadingViewBlack extends FrameLayout {

  public LoadingViewBlack(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    setBackgroundColor(getResources().getColor(R.color.transparent_black));
    View loadingSpinner = new ProgressBar(context);
    addView(loadingSpinner);
    final int dimension =
        new ResourceUtil(context).dpToPx(50);
    loadingSpinner.setLayoutParams(new LayoutParams(dimension, dimension, Gravity.CENTER));
  }

  /**
   * Returning true claims the touch, ending dispatch at this overlay.
   */
  @Override public final boolean onTouchEvent(MotionEvent event) {
    // Do nothing to consume the event
    return true;
  }
}
