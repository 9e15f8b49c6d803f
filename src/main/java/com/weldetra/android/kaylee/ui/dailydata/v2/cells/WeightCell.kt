/*
 * Shows a weight with its unit in a number row and edits it through a WeightPicker dialog.
 * showEditDialog passes the allowed kilogram range and a start-over label to the picker, and both
 * of the picker's callbacks feed updateValue. updateDisplay formats the value through UnitUtil.
 * Subclasses can swap the title, minKg and maxKg, and both the dialog and the display take their
 * limits from these.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2.cells

import android.content.Context
import android.os.Bundle
import android.util.Pair
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.weldetra.android.databinding.NumberUnitPickerBinding
import com.weldetra.android.kaylee.ui.picker.WeightPicker
import com.weldetra.android.kaylee.ui.picker.base.FloatPickerInputResultListener
import com.weldetra.android.kaylee.utils.UnitUtil
import com.weldetra.android.nurture.R

open class WeightCell(binding: NumberUnitPickerBinding) : NumberUnitPicker(binding) {
  override fun getBinding(): ViewBinding {
    return binding
  }

  override val numberBinding: NumberUnitPickerBinding get() {
    return binding
  }

  override fun getDescription(context: Context): String {
    return context.getString(titleRes())
  }

  override fun showEditDialog(value: Any) {
    // check throws IllegalStateException for a non-Float and smart-casts value to Float for the
    // rest of the method.
    check(value is Float)
    val weightValue: Float = value
    val context = binding.root.context
    val cancelText = context.getString(R.string.dailydata_btn_startover)
    val minKg = minKg()
    val maxKg = maxKg()
    val dialog = WeightPicker()
    val bundle = Bundle()
    bundle.putString("negativeButtonTitle", cancelText)
    bundle.putFloat("minKg", minKg)
    bundle.putFloat("maxKg", maxKg)
    dialog.arguments = bundle
    // A value under the minimum, such as the 0f that start over stores, leaves the picker at its
    // own default instead of preselecting that value.
    if (weightValue >= minKg()) {
      dialog.currentWeight = weightValue
    }
    // Both callbacks store the value in the cell and redraw it (they only redrew it, so a set
    // weight was never saved; the other number cells store theirs through updateValue too).
    dialog.resultListener = FloatPickerInputResultListener { updateValue(it) }
    dialog.inputListener = { updateValue(0f) }
    // The picker is a fragment dialog, so it needs the activity's supportFragmentManager; any
    // other kind of context fails this check.
    check(context is FragmentActivity)
    dialog.show(
      context.supportFragmentManager, "WeightPicker"
    )
  }

  override fun updateDisplay(value: Any) {
    check(value is Float)
    val context = context
    val `val` = value
    val pair: Pair<String, String> = UnitUtil.weightValueAndUnit(context, `val`)
    val unitText: String = pair.second
    binding.numberUnitText.text = unitText
    // The unit is always shown, but a weight under minKg, for example 0 against the default 22,
    // leaves the number empty.
    if (`val` < minKg()) {
      binding.numberValueText.text = ""
    } else {
      val valueText: String = pair.first
      binding.numberValueText.text = valueText
    }
  }

  open fun titleRes(): Int {
    return R.string.dailydata_desc_weight
  }

  open fun minKg(): Float {
    return 22F
  }

  open fun maxKg(): Float {
    return 250F
  }
}
