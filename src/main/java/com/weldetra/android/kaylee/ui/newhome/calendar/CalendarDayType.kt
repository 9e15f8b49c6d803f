/*
 * Three day categories, each carrying a theme Color in its constructor, so callers read color
 * instead of branching.
 */
package com.weldetra.android.kaylee.ui.newhome.calendar

import androidx.compose.ui.graphics.Color
import com.weldetra.android.kaylee.ui.compose.theme.indigo
import com.weldetra.android.kaylee.ui.compose.theme.ruby
import com.weldetra.android.kaylee.ui.compose.theme.teal

enum class CalendarDayType(val color: Color) {
    NORMAL(indigo),
    BORN(teal),
    MISCARRIAGE(ruby)
}
