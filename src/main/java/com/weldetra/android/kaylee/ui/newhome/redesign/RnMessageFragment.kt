/*
 * Hosts a React Native screen that shows the notification route. It inflates a wrapper layout,
 * lets the parent fragment build the React Native view inside it, gives that view a white
 * background and adds it to fill the wrapper. getInitialProps names the route.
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

class RnMessageFragment constructor() : CommunityHomeRnFragment() {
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
    // Added at full width and height, so the wrapper shows only the React Native content.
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
   * The route sits inside a nested Bundle under "initialProps".
   */
  override fun getInitialProps(): Bundle {
    return Bundle().apply {
      putBundle(
        "initialProps",
        Bundle().apply {
          putString("url", "/notification")
        }
      )
    }
  }
}
