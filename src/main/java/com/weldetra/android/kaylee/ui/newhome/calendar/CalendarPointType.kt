/*
 * Three marker kinds for a day, each bound to a theme Color, so drawing code reads color without
 * branching.
 */
package com.weldetra.android.kaylee.ui.newhome.calendar

import androidx.compose.ui.graphics.Color
import com.weldetra.android.kaylee.ui.compose.theme.ruby
import com.weldetra.android.kaylee.ui.compose.theme.sage
import com.weldetra.android.kaylee.ui.compose.theme.teal

enum class CalendarPointType(val color: Color) {
    LOG(teal),
    APPOINTMENT(sage),
    REMINDER(ruby)
}
