/*
 * Immutable snapshot of one calendar day: date, validity flags, day type, optional label, colored
 * points.
 */
package com.weldetra.android.kaylee.ui.newhome.calendar

import com.weldetra.android.trion.data.SimpleDate

data class CalendarDay(
    val date: SimpleDate,
    val isBornDay: Boolean,
    val valid: Boolean,
    val dayType: CalendarDayType,
    val label: String?,
    val points: List<CalendarPointType>
)
