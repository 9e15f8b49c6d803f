/*
 * When the shrinking circle ends, hides the forecast root and finishes the activity, clearing the
 * pending window animation so only the un-reveal is seen.
 */
package com.weldetra.android.kaylee.ui.forecast

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.core.app.ActivityCompat

internal class UnRevealAnimatorListener(private val activity: ForecastActivity) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        activity.binding.root.visibility = View.INVISIBLE
        ActivityCompat.finishAfterTransition(activity)
        activity.overridePendingTransition(0, 0 )
    }
}
