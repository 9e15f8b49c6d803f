/*
 * Orders daily-log JSON objects by their "date" string values, compared lexicographically.
 */
package com.weldetra.android.kaylee.ui.forecast.data

import org.json.JSONObject

class DailyLogDateComparator : Comparator<JSONObject> {

  override fun compare(currentLo: JSONObject, nextLo: JSONObject) =
      currentLo.getString("date").compareTo(nextLo.getString("date"))
}
