/*
 * Registers Google's AdChoicesView with React Native under the JS name RNGADAdChoicesView,
 * creating a new, empty instance for each JS element that uses that name.
 */
package com.weldetra.android.freeway.rn.ads

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.google.android.gms.ads.nativead.AdChoicesView

class RNAdChoicesViewManager : ViewGroupManager<AdChoicesView>() {

  override fun getName(): String {
    return RN_CLS_NAME
  }

  override fun createViewInstance(reactContext: ThemedReactContext): AdChoicesView {
    return AdChoicesView(reactContext)
  }

  companion object {
    private const val RN_CLS_NAME = "RNGADAdChoicesView"
  }
}
