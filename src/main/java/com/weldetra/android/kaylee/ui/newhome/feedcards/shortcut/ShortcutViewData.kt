package com.weldetra.android.kaylee.ui.newhome.feedcards.shortcut

import androidx.annotation.DrawableRes

/**
 * Immutable display state for one shortcut, whose defaults give no icon, check, ripple, tags,
 * discount or timer.
 */
data class ShortcutViewData(
    val shortcut: Shortcut,
    @DrawableRes val icon: Int = 0,
    val isChecked: Boolean = false,
    val showRipple: Boolean = false,
    val tagNew: Boolean = false,
    val tagFree: Boolean = false,
    val discountPercent: Int = 0,
    val discountEndMS: Long = 0,
    val timerText: String = "",
    val timerStartMS: Long = 0,
)
