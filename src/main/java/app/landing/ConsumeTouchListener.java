/*
 * Touch listener that reports every touch event as handled, so the view's own touch handling never
 * runs.
 */
package app.landing;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {

  @Override public boolean onTouch(View v, MotionEvent event) {

    // eats the event
    return true;
  }
}
