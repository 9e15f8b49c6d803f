/*
 * Provides a dialog picker for the last cycle duration. It preselects the stored value as an
 * offset from minValue() and sizes its window to 60% of the screen height.
 */
package com.weldetra.android.kaylee.ui.picker

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Point
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.weldetra.android.kaylee.ui.picker.base.IntPickerFragment
import com.weldetra.android.nurture.R

class LastCycleDurationPicker : IntPickerFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.picker_last_cycle_duration)
        // Fallback index when no usable "current" value is given. A missing key reads as 0, which
        // is below minValue() and so keeps this value.
        var defaultChoice = 10
        val args: Bundle? = arguments
        if (args != null) {
            val value: Int = args.getInt("current")
            var r = value - minValue()
            // Only offsets 0 to 20 are accepted: current 25 gives index 5, while current 45 gives
            // offset 25 and falls back to 10.
            if (value >= minValue() && r < 21) {
                defaultChoice = r
            }
        }
        builder.setSingleChoiceItems(buildChoices(), defaultChoice) { dialog, which -> onClick(dialog, which) }
        return builder.create()
    }

    override fun onResume() {
        super.onResume()
        val dialog: Dialog = dialog!!
        val w: Window? = dialog.window
        // Without a window there is nothing to resize, so the default height stays.
        if (w == null) {
            return
        }
        val lp: WindowManager.LayoutParams = w.attributes
        val p: Point = Point()
        requireActivity().windowManager.defaultDisplay.getSize(p)
        // Sets the dialog height to 60% of the display height; for example, a display 2000 px tall
        // gives 1200 px.
        lp.height = (p.y * 0.6).toInt()
        w.attributes = lp
    }


    override fun onItemSelected(dialog: DialogInterface, which: Int) {}

    override fun onValueCleared() {}

    override fun minValue(): Int = 20

    override fun titleResId(): Int = R.string.picker_last_cycle_duration

    companion object

}
