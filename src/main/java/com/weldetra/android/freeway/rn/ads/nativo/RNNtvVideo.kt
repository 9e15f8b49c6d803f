/*
 * Native video ad template that maps ad fields to view ids, logs player errors through Timber and
 * sends ad links to the premium home screen. The id getters, link routing and setup hooks are
 * final, so subclasses such as RNNtvCommentsVideo can override only getProgressBarId and
 * onPlayerError.
 */
package com.weldetra.android.freeway.rn.ads.nativo

import android.app.Activity
import com.weldetra.android.ads.nativo.views.NtvNativeVideo
import com.weldetra.android.nurture.R
import com.google.ads.interactivemedia.v3.internal.AppHelpers
import com.google.android.exoplayer2.ExoPlaybackException
import timber.log.Timber

open class RNNtvVideo : NtvNativeVideo() {

    companion object {
        val layoutRes: Int = R.layout.rn_ntv_video_ads
        val buttonMoreId: Int = R.id.buttonMore
    }

    final override fun getAuthorImageViewId(): Int = R.id.authorImageView

    final override fun getAuthorLabelViewId(): Int = R.id.articlePreview

    final override fun getAdBadgeLabelViewId(): Int = R.id.textSponsoredLabel

    /**
     * Returns -1 instead of a resource id, so no body view is mapped.
     */
    final override fun getBodyViewId(): Int = -1

    final override fun getButtonMoreViewId(): Int = buttonMoreId

    final override fun getDateViewId(): Int = R.id.textViewAuthor

    override fun getProgressBarId(): Int = layoutRes

    final override fun getMainImageViewId(): Int = R.id.articleImage

    final override fun getTitleViewId(): Int = R.id.articleTitle

    override fun onPlayerError(error: ExoPlaybackException?) {
        // The whole exception is logged, which keeps its stack trace. The comments subclass
        // replaces this with a fixed message.
        Timber.e(error)
    }

    final override fun openAdLink(activity: Activity?, suffix: String?, prefix: String?) {
        // Same prefix, ":", suffix routing as the other templates, and final, so no subclass can
        // change it.
        AppHelpers.startPremiumHomeFromAd(prefix, ":", suffix, activity, "adfree")
    }

    final override fun prepareViews() {
    }

    /**
     * These setup hooks are empty and final, so the base class gets no custom setup for the play
     * button, restart button, video texture or badge.
     */
    final override fun setupPlayButton() {
    }

    final override fun setupRestartButton() {
    }

    final override fun setupVideoTexture() {
    }

    final override fun setupAdBadgeLabel() {
    }
}
