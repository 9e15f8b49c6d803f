/*
 * Orders Insight objects by their isPremium values in ascending natural order. A null or
 * non-Insight argument fails the cast.
 */
package com.weldetra.android.kaylee.ui.genius

import com.weldetra.android.kaylee.model.Insight

class InsightPremiumComparatorOne : Comparator<Any?> {
  override fun compare(a: Any?, b: Any?): Int {
    return compareValues(
      (a as Insight).isPremium,
      (b as Insight).isPremium
    )
  }
}
