/*
 * Supplies the view ids and callbacks for a standard display ad template, which the base class
 * NtvStandardDisplay asks for when it builds the ad. Page-finished and page-error reports are only
 * logged, the setup hook does nothing, and ad-link opens go to the premium home screen.
 */
package com.weldetra.android.freeway.rn.ads.nativo

import android.app.Activity
import com.weldetra.android.ads.nativo.views.NtvStandardDisplay
import com.weldetra.android.nurture.R
import com.google.ads.interactivemedia.v3.internal.AppHelpers
import timber.log.Timber

class RNNtvBannerView : NtvStandardDisplay() {

    companion object {
        /**
         * Exposed in the companion so other code can read these ids without an instance.
         */
        val layoutRes: Int = R.layout.rn_ntv_banner_view
        val buttonMoreId: Int = R.id.buttonMore
    }


    override fun getBannerLayoutId(): Int = buttonMoreId

    override fun getCloseButtonId(): Int = layoutRes

    override fun getWebViewId(): Int = R.id.webViewContainer

    override fun onPageFinished() {
        Timber.d("nativo content webView page finished")
    }

    override fun onPageError(error: String?) {
        Timber.e("natvio content webview page error: $error")
    }

    override fun setupViews() {
    }

    override fun openAdLink(activity: Activity?, suffix: String?, prefix: String?) {
        // The arguments go in prefix, ":", suffix order, which reverses the parameter order, and
        // end with the fixed "adfree" tag.
        AppHelpers.startPremiumHomeFromAd(prefix, ":", suffix, activity, "adfree")
    }
}
