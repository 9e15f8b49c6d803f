/*
 * Native ad template that maps each ad field to a view id in its layout. Almost every override is
 * final. Only getIconViewId stays open, so subclasses such as RNNtvNativeCommentsView can change
 * just that id.
 */
package com.weldetra.android.freeway.rn.ads.nativo

import android.app.Activity
import com.weldetra.android.ads.nativo.views.NtvNativeAdView
import com.weldetra.android.nurture.R
import com.google.ads.interactivemedia.v3.internal.AppHelpers

open class RNNtvNativeAdsView : NtvNativeAdView() {

    companion object {
        val layoutRes: Int = R.layout.rn_ntv_ads_view
        val buttonMoreId: Int = R.id.buttonMore
    }

    final override fun getAuthorImageViewId(): Int = R.id.authorImageView

    final override fun getAuthorLabelViewId(): Int = R.id.articlePreview

    final override fun getAdBadgeLabelViewId(): Int = R.id.textSponsoredLabel

    /**
     * Returns -1 instead of a resource id, so the body field gets no view.
     */
    final override fun getBodyViewId(): Int = -1

    final override fun getButtonMoreViewId(): Int = buttonMoreId

    final override fun getDateViewId(): Int = R.id.textViewAuthor

    override fun getIconViewId(): Int = layoutRes

    final override fun getMainImageViewId(): Int = R.id.articleImage

    final override fun getTitleViewId(): Int = R.id.articleTitle

    /**
     * Uses the same prefix, ":", suffix routing as the other templates in this package.
     */
    final override fun openAdLink(activity: Activity?, suffix: String?, prefix: String?) {
        AppHelpers.startPremiumHomeFromAd(prefix, ":", suffix, activity, "adfree")
    }

    /**
     * Empty and final, so no subclass can add view preparation.
     */
    final override fun prepareViews() {
    }
}
