/*
 * View that consumes every touch it receives and, if an allowed view was set and is still
 * reachable, passes the same event to that view's dispatchTouchEvent. The allowed view is held
 * weakly, so this view doesn't keep it alive; once it is gone, touches are still consumed but go
 * nowhere.
 */
package com.weldetra.android.kaylee.ui.tutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

public class TutorialBlockingView extends View {
  public WeakReference<View> allowedView;

  public TutorialBlockingView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAllowedView(View allowedView) {
    this.allowedView = new WeakReference<>(allowedView);
  }

  @Override public final boolean onTouchEvent(MotionEvent event) {
    if (allowedView == null) {
      return true;
    }

    View allowed = allowedView.get();
    if (allowed != null) {
      allowed.dispatchTouchEvent(event);
    }
    return true;
  }
}
