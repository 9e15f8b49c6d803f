package com.weldetra.android.kaylee.ui.me

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.animation.AnimationUtils

/**class [ShowTopOnScrollBehavior] which made the top tool bar shows up when scrolled.
 *
 * @param V instance of View
 * @property animator [ViewPropertyAnimator] to animate the view on scroll.
 * @property scrollState [Int] value of the current scroll state.
 */
class ShowTopOnScrollBehavior<V : View> : CoordinatorLayout.Behavior<V> {

    constructor() : super()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    companion object {

        private const val ENTER_ANIMATION_DURATION = 225L
        private const val EXIT_ANIMATION_DURATION = 175L
        private const val STATE_SCROLLED_DOWN = 1
        private const val STATE_SCROLLED_UP = 2
    }

    private var animator: ViewPropertyAnimator? = null
    /**
     * Starts as STATE_SCROLLED_UP, matching the hidden offset that onLayoutChild applies.
     */
    private var scrollState = STATE_SCROLLED_UP

    /**
     * Only vertical nested scrolls are followed. Returning false means onNestedScroll is not
     * called for that gesture.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: V,
        layoutDirection: Int
    ): Boolean {
        // Measured height plus bottom margin, for example 56 px + 8 px = 64 px, so translationY
        // becomes -64 and the view starts shifted fully up out of its slot.
        val marginBottom = (child.layoutParams as ViewGroup.MarginLayoutParams).run { child.measuredHeight + bottomMargin }
        // This runs on every layout pass, so the view is only re-hidden while scrollState says
        // it is hidden.
        if (scrollState == STATE_SCROLLED_UP) {
            child.translationY = -marginBottom.toFloat()
        }
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    /**
     * @param animatable [View] animatable child.
     * @param targetVisibility [Int] specify the target translationY of the animatable child.
     * @param duration [Long] value of the duration
     */
    private fun animateChildTo(
        animatable: V,
        targetVisibility: Int,
        duration: Long,
        interpolator: TimeInterpolator
    ) {
        // Kept so that a scroll in the other direction can cancel an animation still in flight.
        animator = animatable.animate()
            .translationY(targetVisibility.toFloat())
            .setInterpolator(interpolator)
            .setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                // Also called after cancel, so animator is null whenever no animation is running.
                override fun onAnimationEnd(animation: Animator) {
                    animator = null
                }

            })
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        // The state check stops a new animation from starting on every scroll event in the same
        // direction.
        if (dyConsumed > 0 && scrollState != STATE_SCROLLED_DOWN) {
            animator?.let {
                it.cancel()
                child.clearAnimation()
            }
            scrollState = STATE_SCROLLED_DOWN
            // Positive dyConsumed brings the view back to translationY 0, its laid-out position.
            animateChildTo(
                child,
                0,
                EXIT_ANIMATION_DURATION,
                AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR
            )
        } else if (dyConsumed < 0 && scrollState != STATE_SCROLLED_UP) {
            animator?.let {
                it.cancel()
                child.clearAnimation()
            }
            scrollState = STATE_SCROLLED_UP
            // Negative dyConsumed slides the view up by its own height, for example to -56 px for
            // a 56 px view.
            animateChildTo(
                child,
                -child.height,
                ENTER_ANIMATION_DURATION,
                AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR
            )
        }
    }
}
