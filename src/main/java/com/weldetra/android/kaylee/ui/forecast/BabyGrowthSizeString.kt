package com.weldetra.android.kaylee.ui.forecast

// Returns the size text unchanged
internal object BabyGrowthSizeString : (String) -> String {
  /**
   * Identity mapping: any text, empty included, is returned as it is.
   */
  override fun invoke(it: String): String = it
}
