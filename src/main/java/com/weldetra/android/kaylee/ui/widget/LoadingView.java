/*
 * Full-area overlay that shows a platform progress spinner centred at 50 dp square and consumes
 * every touch that reaches it, so views beneath cannot be tapped while it is shown.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.weldetra.android.prime.utils.ResourceUtil;

public class LoadingView extends FrameLayout {

  public LoadingView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    View loadingSpinner = new ProgressBar(context);
    addView(loadingSpinner);
    int dimension = new ResourceUtil(context).dpToPx(50);
    loadingSpinner.setLayoutParams(new LayoutParams(dimension, dimension, Gravity.CENTER));
  }

  /**
   * Returning true ends dispatch here, so touches do not fall through to content underneath.
   */
  @Override public final boolean onTouchEvent(MotionEvent event) {
    // Do nothing to consume the event
    return true;
  }
}
