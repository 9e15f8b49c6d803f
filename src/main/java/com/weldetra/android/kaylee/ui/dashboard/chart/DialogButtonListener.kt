/*
 * Handles the two buttons of the add-weight-and-height dialog. Action 0 closes the dialog. Any
 * other action checks both inputs, writes the values into the dialog's daily-data change manager,
 * and then runs a deferred `DashboardTask`. The task's result goes to `SaveResultCallback`. A
 * failed check shows a toast and returns before anything is written.
 */
package com.weldetra.android.kaylee.ui.dashboard.chart

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.utils.UnitUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.utils.RXUtils
import rx.Observable
import rx.functions.Func0
import app.db.util.DashboardTask

class DialogButtonListener(val dialog: AddWeightAndHeightDialog, val action: Int) :
        View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {

            0 -> dialog.dismiss()

            else -> {
                // If the binding is null or either text field is empty, the click does nothing.
                // The range checks below read `dialog.weightKg` and `dialog.heightCm`, not the raw
                // text.
                if (dialog.binding != null && !TextUtils.isEmpty(dialog.binding!!.weightInput.text.toString())
                        && !TextUtils.isEmpty(dialog.binding!!.heightInput.text.toString())) {
                    // Weight must be between 22 and 250 kg inclusive. For 21.9 a toast shows the
                    // range, formatted in the user's unit by `UnitUtil`, and nothing is written.
                    if (!(22f <= dialog.weightKg && dialog.weightKg <= 250f)) {
                        Toast.makeText(
                                dialog.context,
                                dialog.requireContext().getString(
                                        R.string.picker_range_warning,
                                        UnitUtil.formatWeight(dialog.context, 22f),
                                        UnitUtil.formatWeight(dialog.context, 250f)),
                                Toast.LENGTH_SHORT).show()
                        return
                    }
                    // Height must be between 110 and 280 cm inclusive, checked the same way as
                    // weight.
                    if (!(110f <= dialog.heightCm && dialog.heightCm <= 280f)) {
                        Toast.makeText(dialog.context,
                                dialog.requireContext().getString(
                                        R.string.picker_range_warning,
                                        UnitUtil.formatHeight(dialog.context, 110f),
                                        UnitUtil.formatHeight(dialog.context, 280f)),
                                Toast.LENGTH_SHORT)
                                .show()
                        return
                    }
                    dialog.dailyDataChangeManager.newValues[DdConfMgr.DataKey.WEIGHT] = dialog.weightKg
                    // Height is truncated when stored, so 165.8 cm becomes 165.
                    dialog.dailyDataChangeManager.newValues[DdConfMgr.DataKey.MED_FUNDAL_HEIGHT] = dialog.heightCm.toInt()

                    // Without a last cycle date, the new values are staged but no task is run.
                    dialog.lastCycleDate?.let {
                        @Suppress("UNCHECKED_CAST")
                        val observable = Observable.defer(DashboardTask(2, dialog, it) as Func0<Observable<Void?>>)
                        RXUtils.applySchedulers<Void?>().call(observable)
                                .subscribe { result -> SaveResultCallback(dialog).invoke(result) }
                    }
                }
            }
        }
    }
}
