/*
 * Provides a dialog picker for a weight: the user types a number, switches units with a two-child
 * toggle, and the result is reported in kilograms. onCreateDialog inflates the layout, selects the
 * toggle index from AppPrefs.isUnitMetric, and calls onValueChanged, which is also registered as
 * the toggle's listener. onValueChanged rewrites the editor text using the 0.453592 factor,
 * reading usesPounds before updating it. The positive button converts the text to kilograms and
 * checks it against minKg and maxKg. It then saves the toggle choice to AppPrefs and notifies
 * resultListener and setListener.
 */
package com.weldetra.android.kaylee.ui.picker

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.ui.picker.base.BasePickerFragment
import com.weldetra.android.kaylee.ui.picker.base.FloatPickerInputResultListener
import com.weldetra.android.kaylee.ui.widget.ChildrenToggle
import com.weldetra.android.kaylee.utils.FloatParser
import com.weldetra.android.kaylee.utils.NumberDisplayUtil
import com.weldetra.android.kaylee.utils.UnitUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.ui.InputViewController

open class WeightPicker : BasePickerFragment(), InputViewController.OnValueChangeListener {

  /**
   * Used by onValueChanged when not editing. It is shown as-is at toggle index 1 and divided by
   * 0.453592 otherwise.
   */
  @JvmField var currentWeight: Float = 0.toFloat()
  protected lateinit var editor: EditText
  protected lateinit var unitToggle: ChildrenToggle
  /**
   * Holds the unit flag that onValueChanged assumes the editor text was written in; it is updated
   * at the end of each conversion that runs.
   */
  private var usesPounds: Boolean = false
  @JvmField var resultListener: FloatPickerInputResultListener? = null
  var inputListener: (() -> Unit)? = null
  /**
   * Bounds in kilograms taken from the arguments. They are null only when no arguments were set,
   * in which case the positive button uses 22 and 250.
   */
  private var minKg: Float? = null
  private var maxKg: Float? = null

  private val validateRange = true

  override fun onValueChanged(editing: Boolean) {
    val clickedPounds = unitToggle.selectedIndex == 1
    var value: Float? = currentWeight

    // When editing, the typed text replaces currentWeight as the source value.
    if (editing) {
      // Current float value is in kilograms.
      var typedValue: Float = FloatParser.parseFloat(editor.text.toString())

      // Convert the typed value into kilograms.
      if (!usesPounds) {
        typedValue = typedValue * 0.453592f
      }

      value = typedValue
    }

    // A null, zero or negative value leaves the editor text and usesPounds unchanged, as with the
    // default currentWeight of 0 on first show.
    if (value == null || value <= 0) { return }

    var converted: Float = value.toFloat()
    if (!clickedPounds) {
      // Trace: with usesPounds false and the toggle not at index 1, a typed 100 becomes 45.3592
      // above and 100 again here.
      converted = value / 0.453592f
    }

    val text = NumberDisplayUtil.format(converted.toDouble())
    editor.setText(text)

    // Put cursor at end of number
    editor.setSelection(editor.length())
    // Done last so the next call converts from the unit just shown.
    usesPounds = clickedPounds
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    arguments?.let {
      // Bundle.getFloat returns 0 for an absent key, so arguments without these keys give bounds
      // of 0 rather than the fallbacks.
      minKg = it.getFloat("minKg")
      maxKg = it.getFloat("maxKg")
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    super.onCreateDialog(savedInstanceState)
    val builder = AlertDialog.Builder(activity)
    builder.setTitle(R.string.set_weight)
    val negativeButtonTitle = arguments?.getString("negativeButtonTitle")

    val view = View.inflate(activity, R.layout.weight_picker, null)
    builder.setView(view)

    editor = view.findViewById(R.id.weight_editor)

    unitToggle = ChildrenToggle(view.findViewById(R.id.units))
    unitToggle.listener = this
    // Index 1 is chosen when metric is stored; the same index test decides metric in the positive
    // button.
    unitToggle.select(if (activity.let(::AppPrefs).isUnitMetric) 1 else 0)

    // Set after the toggle selection so that onValueChanged below starts from this stored flag.
    usesPounds = activity.let(::AppPrefs).isUnitMetric

    // Set initial value based on whether we are using metric units or not.
    onValueChanged(false)

    builder.setPositiveButton(R.string.set_value, DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
      val selectedMetric : Boolean = unitToggle.selectedIndex == 1
      // At index 1 the text is taken as kilograms; otherwise it is multiplied by 0.453592, so 150
      // gives about 68.04.
      val kilograms = if (selectedMetric) FloatParser.parseFloat(editor.text.toString())
      else FloatParser.parseFloat(editor.text.toString()) * 0.453592f

      if (validateRange) {
        val minKgValue = minKg ?: 22f
        val maxKgValue = maxKg ?: 250f
        // The lower bound is exclusive and the upper bound inclusive: with 22 and 250, a value of
        // 22 is rejected and 250 is accepted.
        if (kilograms <= minKgValue || maxKgValue < kilograms) {
          val isPounds = (unitToggle.selectedIndex == 1)
          val context = activity!!
          val minWeightText = UnitUtil.formatWeightWithUnit(context, minKg ?: 22f, isPounds)
          val maxWeightText = UnitUtil.formatWeightWithUnit(context, maxKg ?: 250f, isPounds)
          val warningText = context.getString(R.string.picker_range_warning, minWeightText, maxWeightText)
          Toast.makeText(context, warningText, Toast.LENGTH_SHORT).show()
          // A rejected value leaves AppPrefs untouched and calls neither listener.
          return@OnClickListener
        }
      }

      // Only accepted values persist the unit choice, so the next dialog opens on the same toggle
      // index.
      AppPrefs(activity).isUnitMetric = unitToggle.selectedIndex == 1
      resultListener?.onFloatResult(kilograms)
      setListener?.onValueSet()
    })
    // Without a negativeButtonTitle argument the dialog has no negative button, and inputListener
    // is never invoked.
    if (negativeButtonTitle != null) {
      builder.setNegativeButton(negativeButtonTitle, DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
        inputListener?.invoke()
      })
    }

    val dialog = builder.create()

    editor.onFocusChangeListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
      if (hasFocus) {
        editor.setSelection(editor.length())
        // Requests the soft keyboard whenever the editor gains focus, after moving the cursor to
        // the end of the number.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
      }
    }
    return dialog
  }

  companion object {
    /** A picker with a negative button titled negativeButtonTitle, accepting minKg to maxKg. */
    @JvmStatic
    fun newInstance(negativeButtonTitle: String?, minKg: Float, maxKg: Float): WeightPicker {
      // Stores the title and kilogram bounds as arguments, which onCreate and onCreateDialog read
      // back.
      val picker = WeightPicker()
      val args = Bundle()
      args.putString("negativeButtonTitle", negativeButtonTitle)
      args.putFloat("minKg", minKg)
      args.putFloat("maxKg", maxKg)
      picker.arguments = args
      return picker
    }
  }
}
