/*
 * Tracks which child of the first child ViewGroup covers the vertical center of the view and
 * reports how long each one stayed there. It also detects when scrolling has stopped. Each layout
 * pass rebuilds a list of vertical ranges, one per inner child. Every scroll callback then checks
 * the center against those ranges and logs the time spent at the position it just left.
 * startTracking and stopTracking open and close a timing session. A finger lift starts a 50 ms
 * polling loop on a Handler, which fires the stop listener once scrollY has settled.
 */
package com.weldetra.android.kaylee.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.Range
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber
import java.util.ArrayList

class TrackingScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

  interface OnLoggingEventListener {
    fun onPositionLogged(position: Int, time: Long, tag: String)
  }

  interface OnScrollingStopListener {
    fun onScrollStopped()
  }

  private var loggingEventListener: OnLoggingEventListener? = null
  private var scrollChangeListener: OnScrollListener? = null
  private var scrollStopListener: OnScrollingStopListener? = null

  private var tracking = false
  private var isScrolling = false
  private var lastScrollY = 0
  private var sameScrollYCount = 0
  /**
   * Index i holds the top-to-bottom span of inner child i.
   */
  private var childRanges = ArrayList<Range<Int>>()
  /**
   * -1 when no session is running or the center matched no range.
   */
  private var currentPosition = -1
  /**
   * -1 outside a session, and logPositionChange does nothing unless this is positive.
   */
  private var startTime: Long = -1L
  private var enabled = true

  init {
    // use a RecyclerView scroll listener to know when the ilst is scrolling
    super.addOnScrollListener(object : OnScrollListener() {
      // Position logging runs on every scroll, including programmatic ones; only the forwarding to
      // the client listener depends on isScrolling.
      override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        logPositionChange()

        if (isScrolling) {
          // only propagate the scrolling event to clients if the scroll was initiated
          // by user
          scrollChangeListener?.onScrolled(rv, dx, dy)

        }
      }
    })

  }

  fun startTracking() {
    startTime = System.currentTimeMillis()
    // Gives -1 if no layout has built ranges yet, and onLayout fills it in later.
    currentPosition = findCurrentIndex(childRanges)
    tracking = true
  }

  fun stopTracking() {
    // Runs before the reset so that a position change not yet reported is still logged against the
    // old start time.
    logPositionChange()
    startTime = -1
    currentPosition = -1
    tracking = false
  }

  fun getIsScrolling() = isScrolling

  private fun findCurrentIndex(childRanges: List<Range<Int>>): Int {
    // For example, scrollY 300 and measuredHeight 800 give a center of 700, which matches index 1
    // of [0,500],[501,1200]; -1 means no range matched.
    val center = scrollY + measuredHeight / 2

    return childRanges.indexOfFirst { it.contains(center) }
  }

  private fun logPositionChange() {
    if (startTime > 0 && currentPosition >= 0) {

      val newPosition = findCurrentIndex(childRanges)
      // A center outside every range gives -1, which is ignored, so the old position stays
      // current.
      if (currentPosition != newPosition && newPosition >= 0) {
        val currentChild = getChildAt(0) as ViewGroup
        val name: String
        if (currentPosition >= 0 && currentPosition < currentChild.childCount) {
          val view = currentChild.getChildAt(currentPosition)
          // Keeps the entry name after the slash of the full resource name.
          name = context.resources.getResourceName(view.id).split('/')[1]
        } else {
          name = "undefined"
        }

        val currentTime = System.currentTimeMillis()
        // This is the time spent at the old position, and startTime then moves to now so the next
        // interval starts fresh.
        val elapsedTime = currentTime - startTime
        loggingEventListener?.onPositionLogged(currentPosition, elapsedTime, name)
        startTime = currentTime
        currentPosition = newPosition
      }
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(e: MotionEvent?): Boolean {
    var handled = false
    if (enabled) {
      // A lift cancels pending polls and restarts stop detection after 50 ms.
      if (e?.action == MotionEvent.ACTION_UP) {
        scrollHandler.removeCallbacksAndMessages(null)
        sameScrollYCount = 0
        scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 50)
        isScrolling = false
      }
      if (e?.action == MotionEvent.ACTION_DOWN) {
        handled = true
      }


      // handled is true only for ACTION_DOWN, so only a touch-down sets isScrolling, and the
      // method then returns super's result.
      if (handled)
        isScrolling = true
      handled = super.onTouchEvent(e)
    }
    return handled
  }

  /**
   * Handler used to check if scrolling between events has been stopped
   */
  private val scrollHandler = object : Handler() {
    override fun handleMessage(msg: Message) {
      super.handleMessage(msg)
      if (lastScrollY == scrollY) {

        // The count is not reset when scrollY moves, so the stop fires on the eighth poll that
        // finds scrollY equal to the previous poll's value.
        if (sameScrollYCount > 6) {
          sameScrollYCount = 0
          scrollStopListener?.onScrollStopped()
        }
        else {
          sameScrollYCount++
          this.sendMessageDelayed(this.obtainMessage(), 50)
        }
      } else {
        this.sendMessageDelayed(this.obtainMessage(), 50)
      }
      // Saved for the comparison on the next poll.
      lastScrollY = scrollY
    }
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    super.onLayout(changed, l, t, r, b)
    if (childCount == 0) return
    val child = getChildAt(0)
        ?: throw IllegalStateException("ScrollView has not child attached!")
    val vg = child as ViewGroup
    val childCount = vg.childCount
    val newRanges = ArrayList<Range<Int>>()
    // Bottoms of 400 and 900 give [0,400],[401,900], and max keeps each range from ending above
    // its own start.
    var pTop = 0
    for (i in 0 until childCount) {
      val cv = vg.getChildAt(i)
      val pBottom = Math.max(cv.bottom, pTop)
      val r = Range.create(pTop, pBottom)
      newRanges.add(r)

      pTop = pBottom + 1
    }
    Timber.v("TrackingScrollView layout: $newRanges")
    // The whole list is swapped in rather than changed in place.
    synchronized(childRanges) {
      childRanges = newRanges
    }

    // maybe I missed the onLayout event during tracking and I don't have a childRange to start
    // tracking against
    if (currentPosition < 0 && tracking)
      currentPosition = findCurrentIndex(newRanges)
  }

  fun setLoggingEventListener(listener: OnLoggingEventListener) {
    loggingEventListener = listener
  }

  /**
   * This listener is not registered with RecyclerView; it only gets onScrolled forwarded while
   * isScrolling is true.
   */
  fun setOnScrollChangeListener(listener: OnScrollListener) {
    scrollChangeListener = listener
  }

  /**
   * Passing null removes the stop callback.
   */
  fun setOnScrollStopListener(listener: OnScrollingStopListener?) {
    scrollStopListener = listener
  }
}
