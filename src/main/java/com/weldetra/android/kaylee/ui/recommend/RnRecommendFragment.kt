/*
 * Embeds the parent fragment's view in an inflated layout that fills its space and handles status
 * bar insets, and supplies initial props that set the url to the offers path.
 */
package com.weldetra.android.kaylee.ui.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import app.insets.InsetsListener
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.community.rn.CommunityHomeRnFragment

class RnRecommendFragment : CommunityHomeRnFragment() {

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = inflater.inflate(R.layout.fragment_rn_community_home, container, false) as ViewGroup
    // The inflated layout is passed as the container, but the returned view is only attached by
    // the explicit addView below.
    val rnRootView = super.onCreateView(inflater, view, savedInstanceState)
    val rnRootViewParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT
    )
    view.addView(rnRootView, rnRootViewParams)
    val statusBarBg = view.findViewById<View>(R.id.statusBarBg)
    view.setOnApplyWindowInsetsListener(InsetsListener(statusBarBg, 0))
    return view
  }

  /**
   * The url sits in a nested bundle under the initialProps key, so the returned bundle holds just
   * that one entry.
   */
  override fun getInitialProps(): Bundle {
    val initialProps = bundleOf("url" to "/offers")
    return Bundle().apply {
      putBundle("initialProps", initialProps)
    }
  }

}
