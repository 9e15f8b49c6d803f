/*
 * Pairs a pending action's kind with its loosely typed payload map.
 */
package com.weldetra.android.kaylee.ui.landing

data class PendingAction(
    val type: PendingActionType,
    val data: Map<String, Any?>,
)
