/*
 * Popup configuration that chooses one popup from a group, or null.
 */
package com.weldetra.android.kaylee.popup

interface ControlGroup : PopupConfig {
    suspend fun pickPopup(popupContext: PopupContext): Popup?

    override fun shouldShow(): Boolean = true
}
