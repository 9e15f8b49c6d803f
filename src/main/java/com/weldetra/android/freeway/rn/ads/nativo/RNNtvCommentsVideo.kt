/*
 * Video ad template for comments. It keeps every id and the link handling of RNNtvVideo and
 * changes only the progress bar id and the logging of player errors.
 */
package com.weldetra.android.freeway.rn.ads.nativo

import com.weldetra.android.nurture.R
import com.google.android.exoplayer2.ExoPlaybackException
import timber.log.Timber

class RNNtvCommentsVideo: RNNtvVideo() {

    companion object {
        val layoutRes2: Int = R.layout.rn_ntv_comments_video_ads
        /**
         * Reuses the parent's more-button id instead of defining a new one.
         */
        val buttonMoreId2: Int = RNNtvVideo.buttonMoreId
    }

    override fun getProgressBarId(): Int = layoutRes2

    override fun onPlayerError(error: ExoPlaybackException?) {
        Timber.e("p0")
    }
}
