/*
 * Registers RNNativoAdView with React Native under the name "RNNativoAdView" and passes the
 * adStyle, isActive and sectionURL props to the view's setters. It exports the size-change,
 * ad-loaded and app-event names as direct events, each using its own name as the registration
 * name, and the view sends these. The command map gives onSizeChange id 0 and onAdLoaded id 1.
 * needsCustomLayoutForChildren returns true, so React Native leaves the layout of the inflated
 * children to the view.
 */
package com.weldetra.android.freeway.rn.ads

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import timber.log.Timber

class RNNativoAdViewManager : ViewGroupManager<RNNativoAdView>() {
  companion object {
    private const val RN_CLS_NAME = "RNNativoAdView"

    const val EVENT_SIZE_CHANGE = "onSizeChange"
    const val EVENT_AD_LOADED = "onAdLoaded"
    private const val COMMAND_ON_SIZE_CHANGED = 0
    private const val COMMAND_ON_AD_LOADED = 1
    const val EVENT_APP_EVENT = "onAppEvent"

    private const val PROP_AD_STYLE = "adStyle"
    private const val PROP_IS_ACTIVE = "isActive"
    private const val PROP_SECTION_URL = "sectionURL"
  }

  override fun getCommandsMap(): MutableMap<String, Int>? {
    return MapBuilder.of(
      EVENT_SIZE_CHANGE, COMMAND_ON_SIZE_CHANGED,
      EVENT_AD_LOADED, COMMAND_ON_AD_LOADED
    )
  }

  override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any>? {
    val builder = MapBuilder.builder<String, Any>()
    // Each event is registered under its own name, so a JavaScript prop such as onSizeChange
    // receives the event of the same name.
    for (key in arrayOf(EVENT_SIZE_CHANGE, EVENT_AD_LOADED, EVENT_APP_EVENT)) {
      builder.put(key, MapBuilder.of("registrationName", key))
    }
    return builder.build()
  }

  override fun getName(): String {
    return RN_CLS_NAME
  }

  override fun needsCustomLayoutForChildren(): Boolean {
    return true
  }

  @ReactProp(name = PROP_AD_STYLE)
  fun setPropAdStyle(view: RNNativoAdView, adStyle: String) {
    view.setAdStyle(adStyle)
  }

  @ReactProp(name = PROP_IS_ACTIVE)
  fun setPropIsActive(view: RNNativoAdView, isActive: Boolean) {
    view.setIsAdActive(isActive)
  }

  @ReactProp(name = PROP_SECTION_URL)
  fun setPropSectionUrl(view: RNNativoAdView, sectionUrl: String) {
    view.setSectionUrl(sectionUrl)
  }

  override fun createViewInstance(reactContext: ThemedReactContext): RNNativoAdView {
    return RNNativoAdView(reactContext)
  }

  override fun receiveCommand(root: RNNativoAdView, commandId: Int, args: ReadableArray?) {
    if (commandId == COMMAND_ON_SIZE_CHANGED) {
      // Size commands only log the first two integers of args; every other command id is ignored.
      val width = args!!.getInt(0)
      val height = args.getInt(1)
      Timber.d("onSizeChanged: $width, $height")
    }
  }
}
