/*
 * Frame layout holding a ViewPager: it passes its own touch events to the pager and lets callers
 * jump to a page by index.
 */
package com.weldetra.android.prima;

import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.squareup.pollexor.Thumbor;

public class AppGalleryView extends FrameLayout {

    ViewPager viewPager;
    Thumbor thumbor;

    /**
     * Forward the {@link MotionEvent} to the {@link ViewPager}.
     */
    @Override public boolean onTouchEvent(MotionEvent ev) {
        // The pager's dispatch result is returned as is, so this view counts a touch as handled
        // only when the pager does.
        return viewPager.dispatchTouchEvent(ev);
    }

    public void setCurrentPage(int position) {
        viewPager.setCurrentItem(position);
    }

    protected AppGalleryView() {
        super(null);
    }
}
