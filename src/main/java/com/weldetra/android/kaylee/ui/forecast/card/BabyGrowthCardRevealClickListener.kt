/*
 * Animation listener that, when its animation ends, posts a PostedTaskRunnable built from the
 * context and 6 to the view with a 200 ms delay; start and repeat events do nothing.
 */
package com.weldetra.android.kaylee.ui.forecast.card

import android.content.Context
import android.view.View
import android.view.animation.Animation

import androidx.compose.material.ripple.PostedTaskRunnable

class BabyGrowthCardRevealClickListener(private val context: Context, private val view: View)
  : Animation.AnimationListener {
  public override fun onAnimationEnd(animation: Animation?) {
      view.postDelayed(PostedTaskRunnable(context,6),200L)
  }

  public override fun onAnimationStart(animation: Animation?) {
  }

  public override fun onAnimationRepeat(animation: Animation?) {
  }
}
