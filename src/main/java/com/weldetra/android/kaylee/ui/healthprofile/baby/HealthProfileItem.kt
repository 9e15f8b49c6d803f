/*
 * One list row. The adapter treats type -1 as a section header and any other type as a detail row.
 */
package com.weldetra.android.kaylee.ui.healthprofile.baby

data class HealthProfileItem(
    val title: String,
    val subtitle: String,
    val canClick: Boolean = true,
    val type: Int = -1,
    val subType: Int = 0,
)
