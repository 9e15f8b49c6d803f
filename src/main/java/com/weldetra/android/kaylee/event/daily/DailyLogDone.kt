/*
 * Carries a completed count and a goal count as one immutable value.
 */
package com.weldetra.android.kaylee.event.daily

class DailyLogDone(
    val doneCount: Int,
    val goalCount: Int
)
