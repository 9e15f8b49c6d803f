package com.weldetra.android.meditation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewTreeObserver
import kotlin.math.hypot

/**
 * Opens and closes meditation screens with a circular reveal centred on the view that was tapped.
 * The opening screen gets the centre through its intent extras; a screen opened without them
 * shows at once and closes without the animation.
 */
object RevealAnimationHelper {

  private const val EXTRA_REVEAL_X = "RevealAnimationHelper.revealX"
  private const val EXTRA_REVEAL_Y = "RevealAnimationHelper.revealY"
  private const val DURATION_MS = 400L

  fun startActivityWithReveal(activity: Activity, intent: Intent, from: View) {
    val location = IntArray(2)
    from.getLocationOnScreen(location)
    intent.putExtra(EXTRA_REVEAL_X, location[0] + from.width / 2)
    intent.putExtra(EXTRA_REVEAL_Y, location[1] + from.height / 2)
    activity.startActivity(intent)
    activity.overridePendingTransition(0, 0)
  }

  fun startWithReveal(activity: Activity, intent: Intent, from: View) =
      startActivityWithReveal(activity, intent, from)

  /** Reveals [root] from the centre in [intent] once it is laid out. */
  fun enqueueReveal(root: View, intent: Intent) {
    if (!intent.hasExtra(EXTRA_REVEAL_X) || !intent.hasExtra(EXTRA_REVEAL_Y)) return
    val x = intent.getIntExtra(EXTRA_REVEAL_X, 0)
    val y = intent.getIntExtra(EXTRA_REVEAL_Y, 0)
    root.visibility = View.INVISIBLE
    root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val radius = hypot(root.width.toDouble(), root.height.toDouble()).toFloat()
        val anim = ViewAnimationUtils.createCircularReveal(root, x, y, 0f, radius)
        anim.duration = DURATION_MS
        root.visibility = View.VISIBLE
        anim.start()
      }
    })
  }

  /** Shrinks [root] back to the centre it was revealed from, then finishes [activity]. */
  fun enqueueExit(root: View, activity: Activity) {
    val intent = activity.intent
    if (!root.isAttachedToWindow || !intent.hasExtra(EXTRA_REVEAL_X) || !intent.hasExtra(EXTRA_REVEAL_Y)) {
      activity.finish()
      return
    }
    conceal(root, intent.getIntExtra(EXTRA_REVEAL_X, 0), intent.getIntExtra(EXTRA_REVEAL_Y, 0), activity)
  }

  /** Shrinks [view] to its own centre, then finishes [activity]. */
  fun hide(activity: Activity, view: View) {
    if (!view.isAttachedToWindow) {
      activity.finish()
      return
    }
    conceal(view, view.width / 2, view.height / 2, activity)
  }

  private fun conceal(view: View, x: Int, y: Int, activity: Activity) {
    val radius = hypot(view.width.toDouble(), view.height.toDouble()).toFloat()
    val anim = ViewAnimationUtils.createCircularReveal(view, x, y, radius, 0f)
    anim.duration = DURATION_MS
    anim.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.INVISIBLE
        activity.finish()
        activity.overridePendingTransition(0, 0)
      }
    })
    anim.start()
  }
}
