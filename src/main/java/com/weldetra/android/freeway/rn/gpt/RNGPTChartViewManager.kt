/*
 * Registers the chart view with React Native under the name GPTChart. The JavaScript props "id"
 * and "json" are routed to the view's setType and setData.
 */
package com.weldetra.android.freeway.rn.gpt

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import timber.log.Timber

class RNGPTChartViewManager : SimpleViewManager<BaseRNGPTChartView>() {

  override fun getName() = REACT_NAME

  @ReactProp(name = PROP_DATA)
  fun setPropChartData(view: BaseRNGPTChartView, json: String) {
    Timber.d("set prop json, $json")
    view.setData(json)
  }

  @ReactProp(name = PROP_TYPE)
  fun setPropChartId(view: BaseRNGPTChartView, id: String) {
    Timber.d("set prop id: $id")
    // A linear search over all entries. An id that matches no wireName sets the type to null,
    // which leaves the view blank.
    view.setType(RNGPTChartType.values().find { it.wireName == id })
  }

  /**
   * Every JavaScript element gets its own view with its own state.
   */
  override fun createViewInstance(reactContext: ThemedReactContext): BaseRNGPTChartView {
    return BaseRNGPTChartView(reactContext)
  }

  companion object {
    const val REACT_NAME = "GPTChart"
    const val PROP_TYPE = "id"
    const val PROP_DATA = "json"
  }
}
