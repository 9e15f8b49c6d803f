/*
 * A ViewPager that sizes its height to the tallest page: each child is measured with unbounded
 * height and the largest result is passed to ViewPager as an exact height. An empty pager measures
 * 0 tall.
 */
package com.weldetra.android.kaylee.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class WrapContentViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // pages is read before super.onMeasure adds pages, so the repeat below runs only on the
        // pass that first populates the pager and cannot recurse again.
        val pages = childCount
        var wrappedMeasuredHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // An UNSPECIFIED height lets each child report its natural height, while the width
            // spec is passed through unchanged.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            val childHeight = child.measuredHeight
            if (wrappedMeasuredHeight < childHeight) {
                wrappedMeasuredHeight = childHeight
            }
        }

        val wrapHeightSpec = MeasureSpec.makeMeasureSpec(wrappedMeasuredHeight, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, wrapHeightSpec)
        // The first measure adds the pages (super populates the pager): measure again so that they count.
        if (pages == 0 && childCount > 0) onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
