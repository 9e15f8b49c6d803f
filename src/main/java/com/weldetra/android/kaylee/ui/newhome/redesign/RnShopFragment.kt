/*
 * Hosts a React Native screen that shows the shop home route. It inflates a wrapper layout, lets
 * the parent fragment create the React Native view inside it, makes that view white and adds it to
 * fill the wrapper. getInitialProps supplies the route tagged with a home-tab page source.
 */
package com.weldetra.android.kaylee.ui.newhome.redesign

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.community.rn.CommunityHomeRnFragment

class RnShopFragment constructor() : CommunityHomeRnFragment() {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val contentView = inflater.inflate(
      R.layout.fragment_rn_community_home,
      container,
      false
    ) as ViewGroup
    // The wrapper is passed as the container; !! throws if the parent returns no view.
    val v = super.onCreateView(inflater, contentView, savedInstanceState)!!
    v.setBackgroundColor(Color.WHITE)
    // Both dimensions are MATCH_PARENT, so the view fills the wrapper.
    contentView.addView(
      v,
      LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT
      )
    )
    return contentView
  }

  /**
   * The route is nested under "initialProps" as a separate Bundle.
   */
  override fun getInitialProps(): Bundle {
    return Bundle().apply {
      putBundle(
        "initialProps",
        Bundle().apply {
          putString("url", "/shop/home?page_source=home_tab")
        }
      )
    }
  }
}
