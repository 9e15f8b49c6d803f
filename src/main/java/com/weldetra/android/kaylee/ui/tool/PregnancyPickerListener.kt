/*
 * Links a popup list of pregnancies to a history fragment: picking a row stores its index and
 * pregnancy, then closes the popup.
 */
package com.weldetra.android.kaylee.ui.tool

import android.widget.PopupWindow
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.ui.widget.SimpleListCardPopup

class PregnancyPickerListener(
    val fragment: TimerRecordHistoryFragment,
    val pregnancies: List<Pregnancy>
) : SimpleListCardPopup.OnItemPickedListener {
  override fun onBeforeItemPicked(popupWindow: PopupWindow, position: Int): Boolean {
    // Accepts only positions inside the list that onItemPicked indexes into.
    return position >= 0 && position < pregnancies.size
  }

  override fun onItemPicked(popupWindow: PopupWindow, position: Int) {
    fragment.selectedIndex = position
    fragment.viewModel.selectedPregnancy.value = pregnancies[position]
    popupWindow.dismiss()
  }
}
