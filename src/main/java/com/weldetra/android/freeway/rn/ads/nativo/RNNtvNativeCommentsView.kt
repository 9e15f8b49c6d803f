/*
 * Comments version of the native ad template. It inherits every field mapping and the link
 * handling, and returns the comments layout from getIconViewId.
 */
package com.weldetra.android.freeway.rn.ads.nativo

import com.weldetra.android.nurture.R

class RNNtvNativeCommentsView : RNNtvNativeAdsView() {

    companion object {
        val layoutRes3: Int = R.layout.rn_ntv_comments_ads_view
        val buttonMoreId3: Int = RNNtvNativeAdsView.buttonMoreId
    }

    override fun getIconViewId(): Int = layoutRes3
}
