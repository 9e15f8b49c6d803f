package com.weldetra.android.kaylee.utils

object TrimesterUtils {

  // Maps a pregnancy week to a trimester index from 0 to 3
  @JvmStatic
  fun getTrimester(week: Int): Int {
    // Week 4 gives 0, 13 gives 1, 26 gives 2, and 27 or later gives 3. Negative weeks give 0.
    return if (week < 5) 0
    else if (week < 14) 1
    else if (week < 27) 2
    else 3
  }
}
