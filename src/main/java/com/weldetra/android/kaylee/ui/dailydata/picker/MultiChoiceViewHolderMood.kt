/*
 * Binds a mood cell: it builds one Option per configured symptom key, marks those whose stored
 * value is 2 as selected and shows a count badge. A click toggles a symptom between 2 and 0 in the
 * parsed compound symptom. It then redraws the picker from the same mutated list, refreshes the
 * badge and writes the result back into the cell's data.
 */
package com.weldetra.android.kaylee.ui.dailydata.picker

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.weldetra.android.databinding.DailydataCellMultiChoiceBinding
import com.weldetra.android.kaylee.db.DbHelper
import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dailydata.v2.BaseDailyDataViewHolder
import com.weldetra.android.kaylee.ui.dailydata.v2.CellData

/**
 * View holder of the multi-choice mood cell.
 */
class MultiChoiceViewHolderMood(
  private val binding: DailydataCellMultiChoiceBinding
): BaseDailyDataViewHolder(binding), OnOptionClickListener, TitleInfoIconInterface {

  private var cellData: CellData? = null
  private var symptomKeys: List<DdConfMgr.SymptomKey> = emptyList()
  /**
   * Set in bindCell; the !! in onOptionClick throws if a click comes before bindCell has parsed
   * the data.
   */
  private var compoundSymptom: DailyData.CompoundSymptom? = null
  private var originalCompoundSymptom: DailyData.CompoundSymptom? = null

  override val context: Context get() = binding.root.context

  override fun bindCell(data: CellData) {
    super.bindCell(data)

    setTitleAndTooltip(context.getString(data.dataKey.symptomDescId))
    cellData = data

    // With no symptom list for this key, binding stops here, leaving the picker and badge from the
    // previous binding while cellData already points at the new data.
    val symptomKeys = DdConfMgr.symptomsByKey[data.dataKey] ?: return

    this.symptomKeys = symptomKeys

    val compoundSymptom = DbHelper.toCompoundSymptom(data.data)
    this.compoundSymptom = compoundSymptom
    originalCompoundSymptom = DbHelper.toCompoundSymptom(data.data)

    val options = ArrayList<Option>(symptomKeys.size)

    for (symptomKey in symptomKeys) {
      // A missing key counts as 0, and only the value 2 selects: with a=2 and b=1, only a is
      // selected.
      val logged = (compoundSymptom.symptoms[symptomKey.stringKey] ?: 0) == 2
      options.add(
        Option(
          context.getString(symptomKey.stringRes),
          symptomKey.iconResArray[0],
          isSelected = logged
        )
      )
    }

    binding.picker.setOptions(options)
    binding.picker.onOptionClickListener = this

    // Reset Int Check part
    val count = compoundSymptom.loggedCount
    // intCheck is 2 whenever the count is positive, else 0; bindCell sets it without writing
    // cellData, which only onOptionClick updates.
    compoundSymptom.intCheck = if (count <= 0) 0 else 2
    binding.textViewCount.visibility = if (count <= 0) View.GONE else View.VISIBLE
    binding.textViewCount.text = "$count"
  }

  override fun getTitleView(): TextView = binding.textViewTitle

  override fun getIconView(): ImageView = binding.imageViewInfo

  override fun getBinding(): ViewBinding = binding

  override fun onOptionClick(position: Int, options: List<Option>) {
    // Positions match symptomKeys because bindCell built the options in that order.
    val isSelected = options[position].isSelected
    val key = symptomKeys[position]
    val symptomKey = key.stringKey
    val compoundSymptom = this.compoundSymptom!!
    val originalCompoundSymptom = this.originalCompoundSymptom!!
    if (isSelected) {
      // Update Values
      compoundSymptom.symptoms[symptomKey] = 0
      options[position].isSelected = false
    } else {
      // Update Values
      compoundSymptom.symptoms[symptomKey] = 2
      options[position].isSelected = true
    }

    // Compares logged values with the original ones; the result is not used
    for ((key, value) in compoundSymptom.symptoms) {
      if (value > 0 && originalCompoundSymptom.symptoms[key] == value) {
      }
    }

    // Redraws from the mutated list, which also installs a new click listener on every cell.
    binding.picker.setOptions(options)

    // Reset Int Check part
    val count = compoundSymptom.loggedCount
    compoundSymptom.intCheck = if (count <= 0) 0 else 2
    binding.textViewCount.visibility = if (count <= 0) View.GONE else View.VISIBLE
    binding.textViewCount.text = "$count"

    // Update val and int column
    cellData?.apply {
      // An empty string marks that nothing is logged; otherwise the serialized symptoms are
      // stored.
      data.valStr = if (count > 0) compoundSymptom.symptomsString else ""
      data.valInt = compoundSymptom.intCheck
    }
  }
}
