/*
 * Shows one row per medication in a daily record, whose valStr holds a JSON list that is parsed
 * with Gson. bindCell inflates extra rows only when the layout has fewer children than
 * medications, and it hides any surplus rows, so rows are reused across rebinds. Each visible row
 * shows the medication's name and a yes/no selector pair that reflects its status. Each row also
 * gets click listeners that carry this cell, the row binding and the medication. mergeWithPrefs
 * builds a list from the medication names saved in preferences and keeps the statuses from a given
 * list.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2.cells

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import cells.MedicationToggleClickListener
import ads.menu.ActionClickListener
import ads.nimbus.video.MultiClickListener
import com.weldetra.android.databinding.BreastFeedCellBinding
import com.weldetra.android.databinding.MedicationCellBinding
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.ui.dailydata.v2.BaseDailyDataViewHolder
import com.weldetra.android.kaylee.ui.dailydata.v2.CellData
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity
import com.weldetra.android.kaylee.ui.medication.MedicationTracker.Medication
import com.weldetra.android.nurture.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class MedicationCell(binding: MedicationCellBinding) :
    BaseDailyDataViewHolder(binding) {

    private val binding = binding
    override fun getBinding(): ViewBinding {
        return binding
    }

    /**
     * The cast requires the view's context to be a DailyLogActivity itself; any other context
     * throws ClassCastException when the holder is constructed.
     */
    val activity =
        binding.root.context as DailyLogActivity
    /**
     * Replaced on each bind; it starts empty so that it has a value before the first bind.
     */
    var medications = emptyList<Medication>()
    var cellData: CellData? = null
    override fun bindCell(data: CellData) {
        super.bindCell(data)
        this.cellData = data
        val dailyData = data.data
        // valStr must hold a JSON array of medications; malformed JSON makes Gson throw
        // JsonSyntaxException.
        medications = parseMedications(dailyData.valStr)

        // date for the item click listeners
        val date = dailyData.date

        // adjust number of children
        val medications = medications
        val binding = binding
        val contentLayout = binding.contentLayout
        // Rows are only ever added, so the layout keeps the largest count seen so far and later
        // binds hide the extras.
        if (contentLayout.childCount < medications.size) {
            val inflater = LayoutInflater.from(binding.root.context)
            val countToAdd = medications.size - contentLayout.childCount
            for (i in 0 until countToAdd) {
                // attachToRoot is false, so the row is added to the layout explicitly by addView.
                val childView = inflater.inflate(R.layout.breast_feed_cell, contentLayout, false)
                contentLayout.addView(childView)
                BreastFeedCellBinding.bind(childView)
            }
        }

        // bind children
        for (i in 0 until contentLayout.childCount) {
            val view = contentLayout.getChildAt(i)
            // Rows left over from a longer earlier list are hidden rather than removed.
            if (i >= medications.size) {
                view.visibility = View.GONE
                continue
            }

            view.visibility = View.VISIBLE
            val medication = medications[i]
            // The row binding is built again from the view on each bind instead of being stored.
            val childBinding = BreastFeedCellBinding.bind(view)

            // title
            val title = medication.name
            childBinding.titleTextView.text = title
            childBinding.titleTextView
                .setOnClickListener(
                    ActionClickListener(
                        this, date,
                        4, medication
                    )
                )

            // toggle buttons
            val status = medication.status
            val yesView: ImageView = childBinding.yesSelector
            val noView: ImageView = childBinding.noSelector
            // Status 0 clears both selectors, 2 selects yes and 1 selects no; any other value
            // leaves both selectors as the previous bind set them.
            when (status) {
                0 -> {
                    yesView.isSelected = false
                    noView.isSelected = false
                }
                2 -> {
                    yesView.isSelected = true
                    noView.isSelected = false
                }
                1 -> {
                    yesView.isSelected = false
                    noView.isSelected = true
                }
            }
            // The yes and no selectors get the same listener type and differ only in the last
            // argument: 0 for yes and 1 for no.
            yesView.setOnClickListener(
                MedicationToggleClickListener(
                    childBinding, medication, this,
                    0
                )
            )
            noView.setOnClickListener(
                MedicationToggleClickListener(
                    childBinding, medication, this,
                    1
                )
            )
        }
        // The icon listener receives the whole cell data rather than a single medication.
        binding.iconImage.setOnClickListener(
            MultiClickListener(
                6,
                this, data
            )
        )
    }

    /**
     * Merges the medications configured in the user settings with the given
     * medications, keeping the status of the given ones.
     */
    companion object {
        fun mergeWithPrefs(
            userPref: UserPref,
            medications: List<Medication>
        ): ArrayList<Medication> {
            // When two given medications share a name, associate keeps the status of the last one.
            val valueMap =
                medications.associate { it.name to it.status }
            // Only the keys of the saved JSON object are used, never its values. With no saved
            // string, an empty object is used and the result is empty.
            val medsAtPrefs = UserPref.getMedications()
            val json = JSONObject(if (medsAtPrefs != null) medsAtPrefs else "{}")
            val mergedMedications = ArrayList<Medication>()
            // For example, saved keys A and B with given medications A (status 2) and C (status 1)
            // give A with 2 and B with 0. Names missing from preferences are dropped, and new
            // names start at 0.
            for (medicationName in json.keys()) {
                val value = valueMap[medicationName]
                if (value != null) {
                    mergedMedications.add(Medication(medicationName, value))
                } else {
                    mergedMedications.add(Medication(medicationName, 0))
                }
            }
            return mergedMedications
        }

        fun parseMedications(data: String): List<Medication> {
            val medications: List<Medication> =
                Gson().fromJson(data, object : TypeToken<List<Medication>>() {}.type)
            return medications
        }
    }
}
