/*
 * Sets the pregnancy chooser icon's rotation back to zero whenever the popup window is dismissed.
 */
package app.notify

import android.widget.PopupWindow
import com.weldetra.android.kaylee.ui.tool.TimerRecordHistoryFragment

class TimerHistoryDismissListener(val fragment: TimerRecordHistoryFragment) :
    PopupWindow.OnDismissListener {

    override fun onDismiss() {
        fragment.binding.pregnancyChosen.iconImage.rotation = 0F
    }
}
