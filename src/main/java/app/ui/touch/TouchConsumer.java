/*
 * Touch listener that returns true for every event, so the view reports each touch as consumed by
 * this listener.
 */
package app.ui.touch;

import android.view.MotionEvent;
import android.view.View;

import com.weldetra.android.freeway.rn.BaseRNFragment;

public final class TouchConsumer implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = BaseRNFragment.NO_FLAGS;
        return true;
    }
}
