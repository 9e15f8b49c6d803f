/*
 * Orders Insight objects by isPremium in ascending natural order. A null or non-Insight argument
 * fails the cast.
 */
package com.weldetra.android.kaylee.ui.genius

import com.weldetra.android.kaylee.model.Insight

class InsightPremiumComparatorTwo : Comparator<Any?> {
  override fun compare(a: Any?, b: Any?): Int {
    return compareValues((a as Insight).isPremium, (b as Insight).isPremium)
  }
}
