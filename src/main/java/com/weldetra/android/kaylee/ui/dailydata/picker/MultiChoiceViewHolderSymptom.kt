/*
 * Binds a symptom cell that records a severity from 1 to 3 for each symptom key. bindCell turns
 * stored values into Options, picking the icon by severity and, when severityEnabled is false, a
 * severity label as extra text. onOptionClick either toggles a value between 0 and 1 directly
 * (severityEnabled true) or opens a dialog whose Save button writes the picked severity. Both
 * paths then read loggedCount, set intCheck to 2 or 0, store the string and int into cellData and
 * redraw the picker from the mutated list.
 */
package com.weldetra.android.kaylee.ui.dailydata.picker

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.weldetra.android.databinding.DailydataCellMultiChoiceBinding
import com.weldetra.android.databinding.DailydataCellSymptomSeverityDialogBinding
import com.weldetra.android.kaylee.db.DbHelper
import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dailydata.v2.BaseDailyDataViewHolder
import com.weldetra.android.kaylee.ui.dailydata.v2.CellData
import com.weldetra.android.nurture.R

class MultiChoiceViewHolderSymptom(
  @JvmField val binding: DailydataCellMultiChoiceBinding,
  val severityEnabled: Boolean,
) : BaseDailyDataViewHolder(binding), OnOptionClickListener, TitleInfoIconInterface {

  var cellData: CellData? = null
  private var symptomKeys: List<DdConfMgr.SymptomKey> = emptyList()
  private var compoundSymptom: DailyData.CompoundSymptom? = null
  /**
   * Indexed by severity - 1, so severity 1 maps to the mild string and 3 to severe; it is built in
   * the initializer through the context getter, which only needs binding.
   */
  val severityLabels = arrayOf(
    context.getString(R.string.severity_mild),
    context.getString(R.string.severity_moderate),
    context.getString(R.string.severity_severe)
  )

  override val context: Context get() = binding.root.context

  override fun bindCell(data: CellData) {
    super.bindCell(data)

    setTitleAndTooltip(context.getString(data.dataKey.symptomDescId))
    cellData = data

    // With no configured keys for this data key, the bind ends and the previous options and badge
    // stay shown.
    val symptomKeys = DdConfMgr.symptomsByKey[data.dataKey] ?: return

    this.symptomKeys = symptomKeys
    val compoundSymptom = DbHelper.toCompoundSymptom(data.data)
    this.compoundSymptom = compoundSymptom

    val options = ArrayList<Option>(symptomKeys.size)
    for (key in symptomKeys) {
      val severity = compoundSymptom.symptoms[key.stringKey] ?: 0
      // Only severities 1..3 count as logged. Example: 3 selects iconResArray[2] and severityLabels[2].
      // A value of 0, a missing key or any other value shows the first icon, unselected.
      val logged = severity - 1 in 0..2
      if (logged) {
        options.add(
          Option(
            context.getString(key.stringRes),
            key.iconResArray[severity - 1],
            if (severityEnabled) null else severityLabels[severity - 1],
            isSelected = logged
          )
        )
      } else {
        options.add(
          Option(
            context.getString(key.stringRes),
            key.iconResArray[0],
            isSelected = logged
          )
        )
      }
    }

    binding.picker.setOptions(options)
    binding.picker.onOptionClickListener = this

    // Show logged count
    val count = compoundSymptom.loggedCount
    // Unlike the mood cell, binding leaves intCheck unchanged; it is only set after a click.
    binding.textViewCount.visibility = if (count <= 0) View.GONE else View.VISIBLE
    binding.textViewCount.text = "$count"
  }

  override fun getTitleView(): TextView = binding.textViewTitle

  override fun getIconView(): ImageView = binding.imageViewInfo

  override fun getBinding(): ViewBinding = binding

  override fun onOptionClick(position: Int, options: List<Option>) {
    // position indexes symptomKeys in the order bindCell created the options.
    val key = symptomKeys[position]
    val symptomKey = key.stringKey
    val compoundSymptom = this.compoundSymptom!!
    // In this mode there is no dialog: a click toggles between 0 and 1, so a logged item always
    // shows iconResArray[0].
    if (severityEnabled) {
      val isSelected = options[position].isSelected
      if (isSelected) {
        // Update Values
        compoundSymptom.symptoms[symptomKey] = 0
        options[position].isSelected = false
      } else {
        // Update Values
        compoundSymptom.symptoms[symptomKey] = 1
        options[position].isSelected = true
      }
    } else {
      val dialogBinding = DailydataCellSymptomSeverityDialogBinding
        .inflate(LayoutInflater.from(context))

      // Opens at the stored severity, or 0 when the symptom has never been logged.
      dialogBinding.picker.setSeverity(
        compoundSymptom.symptoms[symptomKey] ?: 0
      )

      val dialog = AlertDialog.Builder(context)
        .setIcon(key.iconResArray[0])
        .setTitle(key.stringRes)
        .setView(dialogBinding.root)
        .create()

      // Nothing is written until Save; closing the dialog any other way leaves the data unchanged,
      // although the picker's own click handler has already enlarged the clicked icon.
      dialogBinding.buttonSave.setOnClickListener {
        // Save the picked severity
        val severity = dialogBinding.picker.getSeverity()
        compoundSymptom.symptoms[symptomKey] = severity
        val option = options[position]
        // Example: severity 2 gives icon iconResArray[1] and label severityLabels[1]; severity 0
        // unselects the option, shows iconResArray[0] and clears the label.
        val logged = severity - 1 in 0..2
        option.isSelected = logged
        option.icon = key.iconResArray[if (logged) severity - 1 else 0]
        option.extra = if (logged) severityLabels[severity - 1] else null

        val count = compoundSymptom.loggedCount
        compoundSymptom.intCheck = if (count > 0) 2 else 0
        binding.textViewCount.visibility = if (count <= 0) View.GONE else View.VISIBLE
        binding.textViewCount.text = "$count"

        cellData?.apply {
          data.valStr = if (count > 0) compoundSymptom.symptomsString else ""
          data.valInt = compoundSymptom.intCheck
        }

        binding.picker.setOptions(options)
        dialog.dismiss()
      }

      dialog.show()
      // Without this return, the tail below would run at once with the unchanged value and redraw
      // the picker while the dialog is still open.
      return
    }

    // Reset Int Check part
    val count = compoundSymptom.loggedCount
    // intCheck is 2 when loggedCount is positive and 0 otherwise; a zero count hides the badge and
    // stores an empty valStr.
    compoundSymptom.intCheck = if (count > 0) 2 else 0
    binding.textViewCount.visibility = if (count <= 0) View.GONE else View.VISIBLE
    binding.textViewCount.text = "$count"

    // Update val and int column
    cellData?.apply {
      data.valStr = if (count > 0) compoundSymptom.symptomsString else ""
      data.valInt = compoundSymptom.intCheck
    }

    binding.picker.setOptions(options)
  }
}
