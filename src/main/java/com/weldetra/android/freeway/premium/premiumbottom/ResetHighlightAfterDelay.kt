package com.weldetra.android.freeway.premium.premiumbottom

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Clears the clicked index after three seconds.
internal suspend fun resetHighlightAfterDelay(state: MutableState<Int>) {
    delay(3000L)
    // -1 means no plan is highlighted, since a valid index is never negative.
    state.value = -1
}
