/*
 * Tracks which registered descendants lie within this layout's visible area and reports each one
 * as it comes into view. Callers add keys with addChild. When the size changes, registerPositions
 * walks the whole view tree and fills in each key's rectangle in this view's coordinates.
 * checkFocus, driven by the caller's scroll offset, compares those rectangles with the visible
 * height measured in onLayout. focusedKeys holds the visible set, so the listener fires only when
 * a child enters it.
 */
package com.weldetra.android.kaylee.ui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import com.weldetra.android.kaylee.ui.insight.cards.BaseInsightCard.ViewIdentifier
import timber.log.Timber

class CheckFocusScrollInnerView(context: Context, attrs: AttributeSet): LinearLayout(context, attrs, 0) {

  private val positions = LinkedHashMap<String, Rect>()
  private val focusedKeys = ArrayList<String>()
  private val rootRect = Rect()
  private var listener: FocusChildListener? = null

  private val visibleRect = Rect()
  private var visibleHeight = 0

  fun addChild(child: ViewIdentifier) {
    // Starts as an empty rect, which checkFocus skips until registerPositions finds a matching
    // view.
    positions[child.toString()] = Rect()
  }

  fun registerPositions(target: ViewGroup, rect: Rect, ruleIdList: List<Int>) {
    for (i in 0 until target.childCount) {
      val child = target.getChildAt(i)
      // Offsets add up through the recursion, so a grandchild at top 20 inside a child at top 100
      // gets top 120.
      val childRect =
          Rect(
              rect.left + child.left,
              rect.top + child.top,
              rect.left + child.left + child.measuredWidth,
              rect.top + child.top + child.measuredHeight)
      // ids of the enclosing view groups, nearest first
      val currentRuleIdList = listOf(target.id) + ruleIdList
      positions.keys.firstOrNull {
        val viewIdentifier = ViewIdentifier.fromString(it)
        // A subId of -1 matches any view with that id; otherwise one of the enclosing group ids
        // must equal subId. Only the first matching key is updated.
        child.id == viewIdentifier.viewId && (viewIdentifier.subId == -1 || currentRuleIdList.contains(viewIdentifier.subId))
      }?.also {
        Timber.tag("checkFocusScrollView")
            .i("register position ${it}, ${childRect.top} - ${childRect.bottom}")
        positions[it] = childRect
      }

      if (child is ViewGroup) {
        registerPositions(child, childRect, currentRuleIdList)
      }
    }
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    super.onLayout(changed, l, t, r, b)
    this.getLocalVisibleRect(visibleRect)
    visibleHeight = visibleRect.height()
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // Positions are recomputed only on a real size change, but focus is rechecked on every call.
    if (w != oldw || h != oldh) {
      Timber.tag("checkFocusScrollView")
          .i("layout changed")
      rootRect.set(0, 0, w, h)
      registerPositions(this, rootRect, emptyList())
    }
    checkFocus(scrollY)
  }

  // a child is focused when it lies inside the visible area, or covers it when it is taller
  fun checkFocus(scrollY: Int) = positions.entries.forEach {
    // With visibleHeight 800 and scrollY 200 the window runs from 200 to 1000. A child at 300–600
    // fits inside it, a child at 100–1200 covers it, and a child at 900–1100 does neither. While
    // visibleHeight is 0, nothing can be focused.
    if (it.value.top != it.value.bottom
        && visibleHeight > 0
        && (scrollY  + visibleHeight - scrollY > it.value.bottom - it.value.top && it.value.top > scrollY && it.value.bottom < scrollY + visibleHeight
            || it.value.top <= scrollY && it.value.bottom >= scrollY + visibleHeight )) {
      if (!focusedKeys.contains(it.key)) {
        focusedKeys.add(it.key)
        Timber.tag("checkFocusScrollView")
            .i("focused, ${it.key}, top:$scrollY, bottom:${scrollY + visibleHeight}, ${it.value.top}-${it.value.bottom}")
        listener?.onChildFocused(ViewIdentifier.fromString(it.key))
      }
    } else if (focusedKeys.contains(it.key)){
      Timber.tag("checkFocusScrollView")
          .i("lose focus, ${it.key}, top:$scrollY, bottom:${scrollY + visibleHeight}, ${it.value.top}-${it.value.bottom}")
      focusedKeys.remove(it.key)
    }
  }

  fun getFocusedChildIds() = focusedKeys.map { ViewIdentifier.fromString(it) }

  fun setListener(listener: FocusChildListener) {
    this.listener = listener
  }

  interface FocusChildListener {
    fun onChildFocused(viewId: ViewIdentifier)
  }

}
