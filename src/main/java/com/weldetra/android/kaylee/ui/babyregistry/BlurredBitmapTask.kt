/*
 * Runnable that, once the view has been measured, blurs it on a GlobalScope coroutine through
 * BlurredBackgroundLiveData and keeps the started Job there.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import android.view.View
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class BlurredBitmapTask constructor(private val view: View) : Runnable {

    override fun run() {
        (view.measuredWidth to view.measuredHeight).let { (width, height) ->
            Timber.d("createBlurredBitmapFromView $width x $height")

            // An unmeasured view reports zero size, so no blur starts and the stored job is left
            // unchanged.
            if (width == 0 || height == 0) return

            BlurredBackgroundLiveData.job = GlobalScope.launch { BlurredBackgroundLiveData.blurAndPost(view, width, height) }
        }
    }
}
