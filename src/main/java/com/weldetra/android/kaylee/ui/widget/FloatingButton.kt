/*
 * Slides this inflated layout down by 53 dp to hide it and back up to show it, each move taking
 * 200 ms. Both animations share the animating flag, so hide() and show() ignore calls made while
 * either one runs.
 */
package com.weldetra.android.kaylee.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.nurture.R

class FloatingButton(context: Context, attrs: AttributeSet?)
  : LinearLayout(context, attrs) {

  private var animating: Boolean = false
  private val translationDistance: Float = PixelUtil.dpToPx(context, 53)
  private val showAnimation: TranslateAnimation
  private val hideAnimation: TranslateAnimation

  init {
    LayoutInflater.from(context).inflate(R.layout.button_float, this, true)
    showAnimation = TranslateAnimation(0f, 0f, translationDistance.toFloat(), 0f)
    showAnimation.duration = 200
    showAnimation.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationStart(animation: Animation) {
        animating = true
        // Restores the visibility that a finished hide left at zero.
        alpha = 1f
      }

      override fun onAnimationEnd(animation: Animation) {
        animating = false
      }

      override fun onAnimationRepeat(animation: Animation) {
      }
    })

    hideAnimation = TranslateAnimation(0f, 0f, 0f, translationDistance.toFloat())
    hideAnimation.duration = 200
    hideAnimation.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationStart(animation: Animation) {
        animating = true
      }

      override fun onAnimationEnd(animation: Animation) {
        animating = false
        // The translation is not kept after it ends, so the view snaps back to its place, and zero
        // alpha keeps it out of sight.
        alpha = 0f
      }

      override fun onAnimationRepeat(animation: Animation) {
      }
    })
  }

  fun hide() {
    // A hide requested during a show is dropped, not queued.
    if (!animating) {
      startAnimation(hideAnimation)
    }
  }

  fun show() {
    if (!animating) {
      startAnimation(showAnimation)
    }
  }

  fun setText(text: String) {
    // The cast fails if that id is not found in the inflated layout or is not a TextView.
    val view = findViewById<View>(com.weldetra.android.R.id.content) as TextView
    view.text = text
  }
}
