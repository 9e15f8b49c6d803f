/*
 * Records which exercises were done and for how long, or that none was done, as a map from
 * exercise code to minutes. Icon taps on the picker either toggle the no-exercise entry or open an
 * hour-and-minute dialog. Every change then follows the same order: edit selectedDurations, call
 * normalizeSelection, redraw the detail rows with refreshDetailViews, and write JSON back into the
 * cell data with saveToData. bindCell is the reverse path: it parses the stored JSON into
 * selectedDurations, so saveToData does nothing until bindCell has run.
 */
package com.weldetra.android.kaylee.ui.dailydata

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import com.weldetra.android.databinding.DailydataCellExerciseBinding
import com.weldetra.android.databinding.DailydataCellExerciseDetailItemBinding
import com.weldetra.android.databinding.DoubleNumberPickerDialogBinding
import com.weldetra.android.kaylee.ui.dailydata.picker.OnOptionClickListener
import com.weldetra.android.kaylee.ui.dailydata.picker.Option
import com.weldetra.android.kaylee.ui.dailydata.picker.TitleInfoIconInterface
import com.weldetra.android.kaylee.ui.dailydata.v2.BaseDailyDataViewHolder
import com.weldetra.android.kaylee.ui.dailydata.v2.CellData
import com.weldetra.android.nurture.R

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class DailyDataCellExercise(private val binding: DailydataCellExerciseBinding) :
    BaseDailyDataViewHolder(binding),
    OnOptionClickListener, TitleInfoIconInterface {

    /**
     * Set only by bindCell; saveToData checks isInitialized so that taps before binding don't
     * throw.
     */
    private lateinit var cellData: CellData
    private val gson = Gson()
    /**
     * The TypeToken lets Gson rebuild Map<Int, Int>, converting the JSON object's string keys back
     * to Int.
     */
    private val type = object : TypeToken<Map<Int, Int>>() {}.type

    // ex) {0: 0} for no exercise, {exercise code: minutes} otherwise
    private var valueMap = mapOf<Int, Int>()

    // a map of selected exercise value. ex) {0: 0} for no exercise, {exercise code: minutes} otherwise
    var selectedDurations = mutableMapOf<Int, Int>()

    /**
     * Options follow enum order, so picker position i is Exercise.values()[i]. refreshDetailViews
     * treats options[0] as the no-exercise entry.
     */
    private val options: ArrayList<Option> = Exercise.values().mapTo(arrayListOf()) {
        Option(
            context.getString(it.labelRes),
            it.iconRes,
            null,
            false
        )
    }

    init {
        // The title text set here is replaced on the next line with the string resource.
        setTitleAndTooltip("Did you exercise?")
        binding.textViewTitle.text =
            context.getString(R.string.dailydata_desc_exercise)

        binding.unitText.setText(R.string.dailydata_exercise_add_more)
        binding.picker.onOptionClickListener = this
        binding.picker.setOptions(options)
    }

    // invoked when select option icon with click
    override fun onOptionClick(position: Int, options: List<Option>) {
        // 1. get selected object from the position
        val exercise = Exercise.values()[position]
        // isSelected still holds the state from before this tap, so a selected NO means the user
        // is unchecking it.
        if (exercise == Exercise.NO) {
            if (options[position].isSelected) {
                // cancel to select NO option by uncheck
                selectedDurations.remove(exercise.code)
                // Once key 0 is removed, normalizeSelection drops any zero durations and may leave
                // the map empty, which saves as no record.
                normalizeSelection()
                saveToData()
                refreshDetailViews()
            } else {
                // select NO ( no duration )
                if (getActiveCount() > 0) {
                    // show dialog
                    AlertDialog.Builder(context)
                        .setTitle(R.string.dailydata_exercise_confirm_delete_title)
                        .setMessage(R.string.dailydata_exercise_confirm_delete_desc)
                        .setPositiveButton(R.string.delete) { _, _ ->
                            // remove all the selections and mark "no exercise"
                            selectedDurations.clear()
                            // With only {0: 0} left, normalizeSelection keeps it as is.
                            selectedDurations[0] = 0
                            normalizeSelection()
                            refreshDetailViews()
                            saveToData()
                        }
                        .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                        .show()
                } else {
                    // select NO without deleting any value (since no item is selected now)
                    selectedDurations[0] = 0
                    normalizeSelection()
                    refreshDetailViews()
                    saveToData()
                }
            }
        } else {
            // show modal to select exercise duration
            showDurationPicker(exercise)
        }
    }

    override fun getTitleView(): TextView = binding.textViewTitle

    override fun getIconView(): ImageView = binding.imageViewInfo

    override fun getBinding(): ViewBinding = binding

    override fun bindCell(data: CellData) {
        super.bindCell(data)

        cellData = data

        data.data.let {
            // Gson returns null for an empty or blank string, such as the one saveToData writes
            // for no record, and the elvis turns that into an empty map.
            valueMap =
                gson.fromJson<Map<Int, Int>>(it.valStr, type) ?: emptyMap()
            // Restores the marker when valInt is 1 but valStr yields no entries, so the
            // no-exercise icon still shows as selected.
            if (valueMap.isEmpty() && it.valInt == 1) {
                // valInt 1 without details means no exercise
                valueMap = valueMap.toMutableMap().apply {
                    put(0, 0)
                }
            }
            // Works on a mutable copy, so edits don't change valueMap.
            selectedDurations = valueMap.toMutableMap()
            normalizeSelection()
            refreshDetailViews()
        }
    }

    // key 0 with value 0 marks "no exercise", which excludes any other selection
    fun normalizeSelection() {
        // This branch covers key 0 being absent or nonzero. Exercises with 0 minutes are dropped,
        // so {3: 0, 5: 45} becomes {5: 45}. filterValues builds a new map, so any reference held
        // to the old one goes stale.
        if (selectedDurations[0] != 0) {
            selectedDurations.remove(0)
            selectedDurations = selectedDurations.filterValues { it > 0 }.toMutableMap()
        } else {
            // While {0: 0} is present, every other entry is discarded. For example, {0: 0, 3: 30}
            // becomes {0: 0}.
            if (selectedDurations.size > 1) {
                selectedDurations.clear()
                selectedDurations[0] = 0
            }
        }
    }

    /**
     * Counts real exercises only: a nonzero code with positive minutes.
     */
    private fun getActiveCount() =
        selectedDurations.filter { it.key != 0 && it.value > 0 }.size

    fun saveToData() {
        if (!::cellData.isInitialized) return

        val exerciseSelectedMap = selectedDurations
        val containsNo =
            selectedDurations[0] == 0

        val gson = gson
        cellData.data.let {
            // Stored encoding: valInt 1 means no exercise (the JSON {0: 0}), 2 means durations are
            // stored as JSON, and 0 means an empty string. bindCell reads these same values back.
            when {
                containsNo -> {
                    // no-exercise
                    it.valStr = gson.toJson(exerciseSelectedMap)
                    it.valInt = 1
                }
                getActiveCount() > 0 -> {
                    // non-zero duration
                    it.valStr = gson.toJson(exerciseSelectedMap)
                    it.valInt = 2
                }
                else -> {
                    // no record
                    it.valStr = ""
                    it.valInt = 0
                }
            }
        }
    }

    override val context: Context
        get() = binding.root.context

    fun showDurationPicker(exercise: Exercise) {
        // 1. inflate (30 minutes by default)
        val duration = selectedDurations[exercise.code] ?: 30
        // The duration is split into whole hours and a 5-minute step index, rounded down. For
        // example, 47 minutes gives hour 0 and index 9, which shows as 45. The default of 30 gives
        // index 6.
        val hour = duration / 60
        val minute = (duration % 60) / 5
        val dialogBinding = DoubleNumberPickerDialogBinding.inflate(LayoutInflater.from(context))
        val hourLabels = Array(24) {
            context.resources.getQuantityString(R.plurals.dailydata_dlg_sleep_h, it, it)
        }
        // 2. initialize component
        dialogBinding.left.apply {
            minValue = 0
            maxValue = 23
            value = hour
            displayedValues = (
                0..23
                ).mapTo(ArrayList()) {
                this.context.resources.getQuantityString(R.plurals.dailydata_dlg_sleep_h, it, it)
            }.toTypedArray()
        }
        dialogBinding.right.apply {
            minValue = 0
            // The right picker's index 0 to 11 is shown as 0 to 55 minutes; the dialog's Done
            // handler multiplies it back by 5.
            maxValue = 11
            value = minute
            displayedValues = (
                0..23
                )
                .mapTo(ArrayList()) {
                    val minutes = it * 5 // show interval of 5 min
                    this.context.resources.getQuantityString(
                        R.plurals.dailydata_dlg_sleep_m,
                        minutes, minutes
                    )
                }.toTypedArray()
        }
        // 3. show dialog
        AlertDialog.Builder(context)
            .setIcon(exercise.iconRes)
            .setTitle(exercise.labelRes)
            .setView(dialogBinding.root)
            .setCancelable(false)
            .setPositiveButton(R.string.done) { dialog, which ->
                // if its total is more than zero, turn it on.
                val hour = dialogBinding.left.value
                val minute = dialogBinding.right.value * 5
                // 1 hour with index 3 stores 75. Choosing 0 h 0 min stores 0, which
                // normalizeSelection then removes.
                selectedDurations[exercise.code] = hour * 60 + minute
                normalizeSelection()
                refreshDetailViews()
                saveToData()
            }
            .setNegativeButton(R.string.cancel) { dialog, which -> dialog.dismiss() }
            .show()
    }

    fun refreshDetailViews() {
        val exerciseSelectedMap =
            selectedDurations.filter { it.key != 0 }

        val isEmpty = exerciseSelectedMap.isEmpty()

        if (isEmpty) {
            // hide when range is empty
            binding.container.removeAllViews()
            binding.container.visibility = View.GONE
            binding.unitText.visibility = View.GONE
            binding.titleText.visibility = View.GONE
        } else {
            binding.container.apply {
                // Child rows are reused. Surplus rows are removed from the end, and missing rows
                // are inflated without attaching and then added, so the child count equals the
                // number of selected exercises.
                val childCountShort = childCount - exerciseSelectedMap.size
                if (childCountShort > 0) {
                    removeViews(exerciseSelectedMap.size, childCountShort)
                } else if (childCountShort < 0) {
                    val inflater = LayoutInflater.from(this.context)
                    repeat(exerciseSelectedMap.size - childCount) {
                        // add remaining views to have enough child views.
                        inflater.inflate(
                            R.layout.dailydata_cell_exercise_detail_item,
                            this,
                            false
                        ).also {
                            addView(it)
                            DailydataCellExerciseDetailItemBinding.bind(it)
                        }
                    }
                }
            }
            binding.container.visibility = View.VISIBLE
            binding.unitText.visibility = View.VISIBLE
            binding.titleText.apply {
                visibility = View.VISIBLE
            }.text = exerciseSelectedMap.size.toString()

            var index = 0
            // Rows are filled in enum order rather than map order, and index advances only for
            // exercises present in the map.
            Exercise.values().forEach { exercise ->
                if (exerciseSelectedMap.containsKey(exercise.code)) {
                    val duration = exerciseSelectedMap[exercise.code]
                    DailydataCellExerciseDetailItemBinding.bind(binding.container.getChildAt(index))
                        .also {
                            it.imageView.setImageResource(exercise.iconRes)
                            val exerciseString = context.getString(exercise.labelRes)
                            // The double bang relies on the containsKey check just above. For
                            // example, 75 minutes becomes 1 hour and 15 minutes, and 60 minutes
                            // shows only the hour part.
                            val hour = duration!! / 60
                            val min = duration % 60
                            val exerciseText = buildString {
                                append(exerciseString)
                                append(", ")

                                val hourString = if (hour > 0) {
                                    context.resources.getQuantityString(
                                        R.plurals.dailydata_dlg_sleep_h,
                                        hour,
                                        hour
                                    )
                                } else {
                                    ""
                                }
                                val minString = if (min > 0) {
                                    context.resources.getQuantityString(
                                        R.plurals.dailydata_dlg_sleep_m,
                                        min,
                                        min
                                    )
                                } else {
                                    ""
                                }
                                append(
                                    when {
                                        hourString.isEmpty() -> minString
                                        minString.isEmpty() -> hourString
                                        else -> "$hourString $minString"
                                    }
                                )
                            }

                            it.textView.text = exerciseText
                            // Listeners are reassigned on every refresh, so a reused row always
                            // acts on the exercise it currently shows.
                            it.buttonRemove.setOnClickListener {
                                selectedDurations.remove(exercise.code)
                                normalizeSelection()
                                refreshDetailViews()
                                saveToData()
                            }
                            it.root.setOnClickListener { showDurationPicker(exercise) }
                            index++
                        }
                }
            }
        }
        // Mirrors key 0 onto the first picker option and pushes the options again so the icon
        // state refreshes.
        options[0].isSelected =
            selectedDurations[0] == 0
        binding.picker.setOptions(options)
    }
}
