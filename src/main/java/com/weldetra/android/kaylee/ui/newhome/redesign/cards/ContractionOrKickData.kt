/*
 * Immutable holder of optional today and last-date pairs plus a timer start, with today defaulting
 * to Pair(0, 0L).
 */
package com.weldetra.android.kaylee.ui.newhome.redesign.cards

import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.trion.data.SimpleDate

data class ContractionOrKickData(
    val today: Pair<Int, Long>? = Pair(0, 0L),
    val lastDate: Pair<SimpleDate, PregnancyStatusManager.WeekDay>? = null,
    val timerStart: Long = 0L,
)
