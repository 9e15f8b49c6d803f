/*
 * Supplies four fixed hex colors, parsed on each call into an IntArray.
 */
package com.weldetra.android.kaylee.ui.newhome

import android.graphics.Color

private val DEFAULT_TITLE_COLORS = { listOf("#ff00ad", "#d236ff", "#5462ff",
    "#00c0ff").map { Color.parseColor(it) }.toIntArray() }
