/*
 * Orders lists of Insight by the first element's timeCreated, newest first, by swapping the
 * operands. An empty list fails the index access.
 */
package com.weldetra.android.kaylee.ui.genius

import com.weldetra.android.kaylee.model.Insight

class InsightsByTimeCreatedDescending : Comparator<Any?> {
  override fun compare(a: Any?, b: Any?): Int {
    return compareValues(
      (b as List<*>)[0].let { it as Insight }.timeCreated,
      (a as List<*>)[0].let { it as Insight }.timeCreated
    )
  }
}
