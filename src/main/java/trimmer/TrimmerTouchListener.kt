package trimmer

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * Passes every touch event on to the gesture detector and consumes it.
 */
class TrimmerTouchListener(private val gestureDetector: GestureDetector) : View.OnTouchListener {

    /**
     * Returning true claims the gesture, so later move and up events keep arriving here.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return true
    }
}
