/*
 * Handles the confirm tap in a symptom severity dialog. It reads the picked severity and stores it
 * in the compound symptom, then updates the matching option's selection, icon and label. It then
 * refreshes the count badge and cell data, re-renders the picker and closes the dialog. The
 * constructor only gathers state; nothing is read until onClick runs.
 */
package dailydata

import android.app.AlertDialog
import android.view.View
import com.weldetra.android.databinding.DailydataCellSymptomSeverityDialogBinding
import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dailydata.picker.MultiChoiceViewHolderSymptom
import com.weldetra.android.kaylee.ui.dailydata.picker.Option

class SymptomSeverityClickListener(
    // just capture everything that may be used and pass them
    val binding: DailydataCellSymptomSeverityDialogBinding,
    val compound: DailyData.CompoundSymptom,
    val symptomName: String,
    val options: MutableList<Option>,
    val position: Int,
    val key: DdConfMgr.SymptomKey,
    val holder: MultiChoiceViewHolderSymptom,
    val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val severity = binding.picker.getSeverity()
        // A negative severity is stored as 0, so the symptom key stays in the map rather than
        // being removed.
        compound.symptoms[symptomName] = if (severity > 0) severity else 0

        val option = options[position] as Option
        option.isSelected = severity > 0
        val idx = severity - 1
        // Severity 1 maps to icons[0]. A severity of 0 or one out of range also falls back to
        // icons[0], so key.iconResArray must not be empty.
        option.icon = if (idx in 0..(key.iconResArray.size - 1)) key.iconResArray[idx] else key.iconResArray[0]

        // display symptom severity name
        var severityName: String? = null
        if (!holder.severityEnabled) {
            if (idx >= 0 && idx < holder.severityLabels.size) {
                severityName = holder.severityLabels[idx]
            }
        }

        // Stays null when no label applies, which clears any label left by an earlier pick; for
        // example, severity 2 gives idx 1 and severityLabels[1].
        option.extra = severityName

        val loggedCount = compound.loggedCount
        // loggedCount is read after the map write above, so it already counts this change;
        // intCheck becomes 2 when it is above 0, else 0.
        compound.intCheck = if (loggedCount > 0) 2 else 0

        holder.binding.textViewCount.visibility =
            if (loggedCount > 0) View.VISIBLE else View.GONE
        holder.binding.textViewCount.text = "$loggedCount"

        // change display
        holder.cellData?.run {
            val newValue = if (loggedCount > 0) compound.symptomsString else ""
            data.valStr = newValue
            data.valInt = compound.intCheck
        }
        holder.binding.picker.setOptions(options)
        dialog.dismiss()
    }
}
