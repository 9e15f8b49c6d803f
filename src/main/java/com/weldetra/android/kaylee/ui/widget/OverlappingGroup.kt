/*
 * Lays its children out in one row, each measured as a square whose side is this group's measured
 * height. With two or fewer children they sit edge to edge from the left over a transparent fill.
 * With more, they are spaced evenly so the first starts at 0 and the last ends at the right edge,
 * overlapping, over a white fill. onMeasure sizes the group before measuring the children from
 * that height, and onLayout relies on those measurements.
 */
package com.weldetra.android.kaylee.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import timber.log.Timber

class OverlappingGroup(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs, 0) {
  init {
    setWillNotDraw(false)
  }

  override fun measureChild(child: View, parentWidthMeasureSpec: Int,
                            parentHeightMeasureSpec: Int) {
    Timber.d("measureChild: $measuredHeight")
    // Both dimensions are EXACTLY the group's height, so every child is square and the parent
    // specs are ignored.
    val childSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
    child.measure(childSpec, childSpec)
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    Timber.d("onDraw")
    if (childCount <= 2) {
      canvas.drawColor(Color.TRANSPARENT)
    } else {
      canvas.drawColor(Color.WHITE)
    }
  }

  /**
   * At most 2 children: draw a horizontal-aligned layout
   * > 2 children: draw an overlapping layout
   */
  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    Timber.d("onLayout")
    when {
      childCount <= 2 -> {
        Timber.d("goes l r layout")
        var currentMargin = 0
        children.forEach { child ->
          Timber.d("measuredWidth ${child.measuredWidth}")
          child.layout(currentMargin, 0, currentMargin + child.measuredWidth,
              child.measuredHeight)
          currentMargin += child.measuredWidth
        }
      }

      else -> {
        Timber.d("goes overlap layout")

        val left = 0
        // Only reached with three or more children, so the divisor is never zero; for example,
        // width 300, height 100 and 3 children give shift 100, lefts 0, 100 and 200, and the last
        // child ends at 300.
        val shift = (measuredWidth - measuredHeight) / (childCount - 1)

        children.forEachIndexed { idx, child ->
          Timber.d("measuredWidth ${child.measuredWidth}")
          child.layout(left + idx * shift, 0, left + idx * shift + child.measuredWidth,
              child.measuredHeight)
        }
      }
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // super.onMeasure sets this group's measured size, which measureChild reads, so it must run
    // first.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    children.forEach { measureChild(it, widthMeasureSpec, heightMeasureSpec) }
  }
}
