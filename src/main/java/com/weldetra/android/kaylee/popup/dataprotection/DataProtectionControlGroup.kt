/*
 * Registers popups under a fixed name and priority 6, and allows them only when the base group
 * check passes and the user manager reports the data protection state update as true.
 */
package com.weldetra.android.kaylee.popup.dataprotection

import com.weldetra.android.kaylee.popup.Popup
import com.weldetra.android.kaylee.popup.PopupContext
import com.weldetra.android.kaylee.popup.SimpleControlGroup

class DataProtectionControlGroup(popups: List<Popup>) : SimpleControlGroup(
  popups,
  "data_protection_home_popups",
  6
) {

  override val name: String = "data_protection_home_popups"

  override val priority: Int = 6

  override suspend fun canPopup(popupContext: PopupContext): Boolean {
    // The && short-circuits, so the data protection state is only updated after the base check
    // passes.
    return super.canPopup(popupContext) && popupContext.userManager.updateDataProtectionState()
  }

}
