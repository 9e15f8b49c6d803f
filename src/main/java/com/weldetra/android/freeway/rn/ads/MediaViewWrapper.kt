/*
 * A MediaView subclass that only adds debug logging. It logs its layout and size changes, and
 * after each measure, layout and requested layout it dumps every descendant's bounds and measured
 * size. requestLayout posts the dump, so it is logged on a later main-loop pass rather than during
 * the request.
 */
package com.weldetra.android.freeway.rn.ads

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.nativead.MediaView
import timber.log.Timber

class MediaViewWrapper @JvmOverloads constructor(
  context: Context
) : MediaView(context) {
  companion object {
    /**
     * Walks depth-first and logs each child after its own descendants, tagged with its parent's
     * level. For example, a direct child of the wrapper is logged at level 0.
     */
    private fun logViewTree(view: View, level: Int, tag: String) {
      with(view) {
        if (this is ViewGroup) {
          for (childIndex in 0 until childCount) {
            val child = getChildAt(childIndex)
            logViewTree(child, level + 1, tag)
            Timber.d("$tag child@level$level: $child\n${child.left} ${child.top} ${child.right} ${child.bottom} ${child.measuredWidth} ${child.measuredHeight}")
          }
        }
      }
    }
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    Timber.d("${hashCode()} onLayout: $changed $left $top $right $bottom")
    logViewTree(this, 0, "onLayout")
  }

  @SuppressLint("BinaryOperationInTimber")
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    logViewTree(this, 0, "onMeasure")
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    Timber.d("${hashCode()} onSizeChanged: $w $h $oldw $oldh")
  }

  override fun requestLayout() {
    super.requestLayout()
    post {
      logViewTree(this, 0, "requestLayout")
    }
  }
}
