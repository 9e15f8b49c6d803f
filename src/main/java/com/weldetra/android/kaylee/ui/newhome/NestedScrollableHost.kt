/*
 * Lets a single child that scrolls along the same axis as an enclosing ViewPager2 keep any drag it
 * can still follow, and hands the gesture to the pager otherwise. onInterceptTouchEvent finds the
 * nearest ViewPager2 ancestor. Only if the child can scroll either way along the pager's
 * orientation does it tell the parent chain whether it may intercept, and it never intercepts the
 * gesture itself. initialX and initialY carry the down position into the later move events.
 */
package com.weldetra.android.kaylee.ui.newhome

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue

class NestedScrollableHost @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
  private var touchSlop = 0
  var initialX = 0f
  var initialY = 0f

  init {
    touchSlop = ViewConfiguration.get(context).scaledTouchSlop
  }

  private val child: View? get() = if (childCount > 0) getChildAt(0) else null

  /**
   * Walks up from the direct parent, stops at the first ViewPager2, and returns null when the
   * chain reaches a root that is not a View.
   */
  private fun getParentViewPager(): ViewPager2? {
    var v: View? = parent as? View
    while (v != null && v !is ViewPager2) {
      val parent = v.parent
      v = if (parent is View) parent else null
    }
    return v as? ViewPager2
  }

  private fun canScrollInDirection(
    direction: Float,
    orientation: Int
  ): Boolean {
    // The sign is negated because moving the finger toward negative x or y scrolls content toward
    // its end.
    val sign = -Math.signum(direction).toInt()
    // Only the first child is consulted, and with no child the answer is false; any orientation
    // value other than the two pager constants throws.
    return when (orientation) {
      ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(sign) ?: false
      ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(sign) ?: false
      else -> throw IllegalArgumentException()
    }
  }

  override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
    getParentViewPager()?.let { parentViewPager ->
      val orientation = parentViewPager.orientation
      if (canScrollInDirection(-1f, orientation) ||
        canScrollInDirection(1f, orientation)
      ) {
        when (e.action) {
          MotionEvent.ACTION_DOWN -> {
            initialX = e.x
            initialY = e.y
            // Claiming the gesture on down keeps the pager from taking it before the move logic
            // below can decide.
            parent.requestDisallowInterceptTouchEvent(true)
          }

          MotionEvent.ACTION_MOVE -> {
            val dx = e.x - initialX
            val dy = e.y - initialY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

            // Motion along the pager's axis counts half, so it must be twice the perpendicular
            // motion to win: on a horizontal pager, dx 30 and dy 20 give 15 against 20, which
            // reads as perpendicular.
            val scaledDx = dx.times(if (isVpHorizontal) .5f else 1f).absoluteValue
            val scaledDy = dy.times(if (isVpHorizontal) 1f else .5f).absoluteValue

            // Nothing changes until either scaled value passes the touch slop.
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
              // Perpendicular drags release the gesture to the parents. Drags along the axis stay
              // with the child only while it can scroll that way, so at its edge the pager pages
              // instead.
              if (isVpHorizontal == (scaledDy > scaledDx)) {
                parent.requestDisallowInterceptTouchEvent(false)
              } else {
                if (canScrollInDirection(if (isVpHorizontal) dx else dy, orientation)) {
                  parent.requestDisallowInterceptTouchEvent(true)
                } else {
                  parent.requestDisallowInterceptTouchEvent(false)
                }
              }
            }
          }
        }
      }
    }

    return super.onInterceptTouchEvent(e)
  }
}
