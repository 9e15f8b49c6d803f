/*
 * Parses four hex color strings into color ints, and every invoke returns a newly built IntArray.
 */
package com.weldetra.android.kaylee.ui.newhome

import android.graphics.Color

internal object DefaultTitleColors : () -> IntArray {
    override fun invoke(): IntArray = arrayOf(
        "#ff00ad",
        "#d236ff",
        "#5462ff",
        "#00c0ff"
    ).map { Color.parseColor(it) }.toIntArray()
}
