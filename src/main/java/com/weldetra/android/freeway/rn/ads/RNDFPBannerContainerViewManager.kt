/*
 * Exposes RNDFPBannerContainerView to React Native under the name RNDFPBannerContainerView.
 * needsCustomLayoutForChildren returns true, so React leaves measuring and placing this view's
 * children to the view itself.
 */
package com.weldetra.android.freeway.rn.ads

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager

class RNDFPBannerContainerViewManager : ViewGroupManager<RNDFPBannerContainerView>() {

  override fun getName(): String {
    return REACT_CLASS
  }

  override fun needsCustomLayoutForChildren(): Boolean {
    return true
  }

  override fun createViewInstance(reactContext: ThemedReactContext): RNDFPBannerContainerView {
    return RNDFPBannerContainerView(reactContext)
  }

  companion object {
    const val REACT_CLASS = "RNDFPBannerContainerView"
  }
}
