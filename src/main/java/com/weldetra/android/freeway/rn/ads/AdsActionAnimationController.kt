/*
 * Plays a one-time highlight on an ad action button when its root view lies fully inside a
 * vertical screen band. checkLocation decides: a fully visible view with no run in progress and a
 * reset background starts animateEmphasize, while a view not fully visible runs resetToInitial.
 * The emphasis slides a colored background in from the left over one second. The text starts in
 * the emphasis color and switches to the default color once the background covers it;
 * onAnimationEnd sets the default color and clears the animator.
 */
package com.weldetra.android.freeway.rn.ads

import android.animation.Animator
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.weldetra.android.nurture.R
import timber.log.Timber

@StabilityInferred(parameters = 0)
class AdsActionAnimationController(
  private val rootView: View,
  private val visibleBottom: Int,
  private val visibleTop: Int,
  private val defaultTextColor: Int,
  private val emphasizeColor: Int
) : Animator.AnimatorListener {

  /**
   * Reused buffer for getLocationOnScreen, avoiding an allocation per check.
   */
  private val location = intArrayOf(0, 0)

  private val buttonBg = rootView.findViewById<View>(R.id.buttonActionBg)
  private val actionText = rootView.findViewById<TextView>(R.id.textAction)

  private var animator: ViewPropertyAnimator? = null

  init {
    buttonBg.setBackgroundColor(emphasizeColor)
  }

  fun checkLocation() {
    // Both views may be null if the layout lacks these ids; the method then does nothing.
    buttonBg ?: return
    actionText ?: return

    val isCompleteVisible = rootView.isShown && rootView.isAttachedToWindow && run {
      rootView.getLocationOnScreen(location)
      // Strict bounds: top 300, height 100, band 200 to 500 gives 400 < 500 and 300 > 200, so
      // visible.
      location[1] + rootView.height < visibleBottom && location[1] > visibleTop
    }

    Timber.v("checkLocation isCompleteVisible:$isCompleteVisible")

    // Alpha 0 marks the reset state; after a finished run alpha stays 1, so the emphasis replays
    // only after leaving the band resets it.
    if (isCompleteVisible && animator == null && buttonBg.alpha == .0f) {
      Timber.v("checkLocation isCompleteVisible:$isCompleteVisible and emphasize")
      animateEmphasize()
    } else if (!isCompleteVisible) {
      Timber.v("checkLocation isCompleteVisible:$isCompleteVisible")
      resetToInitial()
    }
  }

  fun resetToInitial() {
    Timber.v("resetToInitial")

    animator?.cancel()
    animator = null

    buttonBg ?: return
    actionText ?: return

    buttonBg.alpha = .0f
    buttonBg.translationX = .0f
    actionText.tintCompoundDrawables(emphasizeColor)
    actionText.setTextColor(emphasizeColor)
  }

  private fun animateEmphasize() {
    Timber.v("animateEmphasize")
    buttonBg ?: return
    actionText ?: return

    // Width 240 starts the background at -240, fully left of its resting place.
    val startTranslationX = -buttonBg.width.toFloat()
    val endTranslationX = 0f

    buttonBg.translationX = startTranslationX
    buttonBg.alpha = 1f
    actionText.tintCompoundDrawables(emphasizeColor)
    actionText.setTextColor(emphasizeColor)

    // Assigned before start so repeated checks see a run in progress.
    animator = buttonBg.animate()
        .translationX(endTranslationX)
        .setUpdateListener {
          // Switch the text to the default color once the background reaches it
          if (buttonBg.translationX + buttonBg.width >= actionText.left) {
            actionText.tintCompoundDrawables(defaultTextColor)
            actionText.setTextColor(defaultTextColor)
          }
        }
        .setListener(this)
        .setDuration(1000)
        .setInterpolator(AccelerateDecelerateInterpolator())
    animator!!.start()
  }

  override fun onAnimationStart(animation: Animator) {}

  override fun onAnimationEnd(animation: Animator) {
    // Sets the final color even if no update frame reached the threshold.
    actionText?.run {
      tintCompoundDrawables(defaultTextColor)
      setTextColor(defaultTextColor)
    }
    this.animator = null
  }

  override fun onAnimationCancel(animation: Animator) {}

  override fun onAnimationRepeat(animation: Animator) {}

  companion object {
    private fun TextView.tintCompoundDrawables(color: Int) {
      compoundDrawables.forEach {
        it?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            color,
            BlendModeCompat.SRC_ATOP
        )
      }
    }
  }
}
