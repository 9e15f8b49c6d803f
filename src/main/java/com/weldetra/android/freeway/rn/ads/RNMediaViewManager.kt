/*
 * Exposes MediaViewWrapper to React Native under its registered name.
 */
package com.weldetra.android.freeway.rn.ads

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager

class RNMediaViewManager : ViewGroupManager<MediaViewWrapper>() {
  override fun getName(): String {
    return RN_CLS_NAME
  }

  /**
   * Returning false lets React Native's layout position the wrapper's children.
   */
  public override fun needsCustomLayoutForChildren(): Boolean {
    return false
  }

  public override fun createViewInstance(reactContext: ThemedReactContext): MediaViewWrapper {
    return MediaViewWrapper(reactContext)
  }

  companion object {
    private const val RN_CLS_NAME = "RNGADMediaView"
  }
}
