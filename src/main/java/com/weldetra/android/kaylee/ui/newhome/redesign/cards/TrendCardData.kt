/*
 * Holds an optional weight and an optional pair of sleep integers.
 */
package com.weldetra.android.kaylee.ui.newhome.redesign.cards

data class TrendCardData(
  val weight: Float?,
  val sleep: Pair<Int, Int>?
)
