package com.weldetra.android.kaylee.ui.genius.symptomchart

/**
 * Has no members. The companion object is declared empty.
 */
class ChartHelper {
  companion object
}
