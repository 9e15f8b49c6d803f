package com.weldetra.android.kaylee.ui.genius

import com.weldetra.android.trion.data.SimpleDate

// Difference in days between [date] and an item's day
internal class PositionByDate(
  private val date: SimpleDate,
) : (InsightAdapter.BaseItem) -> Int {
  /**
   * An item two days before date gives 2, the same day gives 0, and later days give negatives.
   */
  override fun invoke(item: InsightAdapter.BaseItem) = date.daysSinceBase() - item.getDay()
}
