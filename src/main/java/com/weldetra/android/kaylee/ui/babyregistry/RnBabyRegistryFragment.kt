/*
 * Shows the baby registry React Native screen by reusing the community home RN fragment. It wraps
 * that fragment's view in its own inflated layout and builds the starting route from fragment
 * arguments.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.community.rn.CommunityHomeRnFragment

class RnBabyRegistryFragment: CommunityHomeRnFragment() {

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val layout = inflater.inflate(R.layout.fragment_rn_community_home, container, false) as ViewGroup
    // The inflated layout is passed as container, and the returned view is asserted non-null,
    // given a white background and added to fill the layout.
    super.onCreateView(inflater, layout, savedInstanceState)!!.also {
      it.setBackgroundColor(Color.WHITE)
      layout.addView(it, LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }

    return layout
  }

  override fun getInitialProps(): Bundle {
    val initialProps = Bundle()
    val tab = arguments?.getString("args_tab")
    val url = arguments?.getString("args_url")

    // An explicit "args_url" wins; otherwise the tab picks the route, e.g. "gifts" gives
    // "/baby-registry/gifts", and no tab gives "/baby-registry".
    if (url.isNullOrEmpty()) {
      val urlValue = if (tab.isNullOrEmpty()) "/baby-registry" else "/baby-registry/$tab"
      initialProps.putString("url", urlValue)
    } else {
      initialProps.putString("url", url)
    }

    initialProps.putBoolean("hideCloseButton", true)

    // The props are nested under the "initialProps" key of the outer bundle.
    return Bundle().apply { putBundle("initialProps", initialProps) }
  }

  companion object {
    /** The registry page's route with the page source the RN side logs, passed as "args_url". */
    fun buildUrl(pageSource: String): String = "/baby-registry?page_source=$pageSource"
  }
}
