/*
 * Turns single taps on RecyclerView rows into onItemClick calls: a GestureDetector sees every
 * intercepted event, and when it reports a tap over a child view, that view and its adapter
 * position go to the subclass.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnClickRecyclerItemListener implements RecyclerView.OnItemTouchListener {
    GestureDetector gestureDetector;

    public OnClickRecyclerItemListener(Context context) {
        // onSingleTapUp returns true while the other callbacks keep their false defaults, so the
        // detector reports true for the up event that ends a single tap.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {
        // No use for this.
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // Returning true intercepts the gesture, so later events go to onTouchEvent here, which
        // ignores them; the position is NO_POSITION when the child has no adapter position.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            onItemClick(child, recyclerView.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // no use for this.
    }

    public abstract void onItemClick(View view, int position);
}
