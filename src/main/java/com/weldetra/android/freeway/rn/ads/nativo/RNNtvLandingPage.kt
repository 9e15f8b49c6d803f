/*
 * Landing page template for sponsored content. The id getters tell the base class which layout and
 * views to use, and the four setup hooks do nothing. Each loaded page is reported to the SDK, and
 * ad links go to the premium home screen.
 */
package com.weldetra.android.freeway.rn.ads.nativo

import android.app.Activity
import com.weldetra.android.ads.nativo.views.NtvLandingPage
import com.weldetra.android.nurture.R
import com.google.ads.interactivemedia.v3.internal.AppHelpers
import net.sydalor.sdk.NativoSDK

class RNNtvLandingPage : NtvLandingPage() {

    override fun setupTitleLabel() {
    }

    override fun setupAdsMoreView() {
    }

    override fun setupAuthorImage() {
    }

    override fun setupWebView() {
    }

    override fun getAdsMoreViewId(): Int = R.id.adsMore

    override fun getAuthorImageViewId(): Int = R.id.authorImageView

    /**
     * RNNtvSectionAdapter also reads this layout id and puts it into the intent that opens
     * sponsored content.
     */
    override fun getLayoutId(): Int = R.layout.rn_ntv_landing_page

    override fun getWebViewId(): Int = R.id.web_view

    override fun onPageLoaded(url: String?) {
        // Each loaded page url is reported to the SDK as a share action.
        NativoSDK.trackShareAction(url)
    }

    override fun openAdLink(activity: Activity?, suffix: String?, prefix: String?) {
        AppHelpers.startPremiumHomeFromAd(prefix, ":", suffix, activity, "adfree")
    }
}
