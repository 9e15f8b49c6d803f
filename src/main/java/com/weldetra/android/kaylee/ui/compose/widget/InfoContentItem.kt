/*
 * Pairs a string resource with a ContentItemType and an optional colour.
 */
package com.weldetra.android.kaylee.ui.compose.widget

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color

data class InfoContentItem(
    @StringRes val textRes: Int,
    val style: ContentItemType,
    val color: Color? = null
)
