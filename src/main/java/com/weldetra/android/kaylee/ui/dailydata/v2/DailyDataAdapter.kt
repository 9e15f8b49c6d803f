/*
 * Supplies a RecyclerView with one view holder per daily-data cell, keyed by the DataKey of each
 * CellData in items. getItemViewType turns an item's key into its ordinal, onCreateViewHolder maps
 * that ordinal back to a holder class and its layout binding, and onBindViewHolder hands the item
 * at that position to the holder's bindCell. Most layouts go through a binding's inflate. A few
 * are inflated by hand: each required child is looked up by ID, and missingView turns an absent
 * child into an error that names the resource.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.weldetra.android.databinding.BloodPressureCellBinding
import com.weldetra.android.databinding.DailydataCellExerciseBinding
import com.weldetra.android.databinding.DailydataCellMultiChoiceBinding
import com.weldetra.android.databinding.DailydataCellOptionPickerBinding
import com.weldetra.android.databinding.DailydataCellSingleChoice2LevelBinding
import com.weldetra.android.databinding.DailydataCellUltrasoundPhotoBinding
import com.weldetra.android.databinding.DailydataCellWaterBinding
import com.weldetra.android.databinding.MedicationCellBinding
import com.weldetra.android.databinding.NoteCellBinding
import com.weldetra.android.databinding.NumberUnitPickerBinding
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellBhContractions
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellCSectionScar
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellCramp
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellCrampT3
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellExercise
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellKegel
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellMedCervix
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellMorning
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellSex
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellSpot
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellVaginalBleed
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellVaginalBleedMiscarriage
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellVitamin
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellWater
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dailydata.picker.ImageTextPicker
import com.weldetra.android.kaylee.ui.dailydata.picker.MultiChoiceViewHolderMood
import com.weldetra.android.kaylee.ui.dailydata.picker.MultiChoiceViewHolderSymptom
import com.weldetra.android.kaylee.ui.dailydata.picker.WaterPicker
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.BabyHeartRateCell
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.BloodPressureCell
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.FundalHeightCell
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.HeartRateCell
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.MedWeightCell
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.MedicationCell
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.NoteCell
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.SleepCell
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.UltrasoundPhotoCell
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.WeightCell
import com.weldetra.android.kaylee.ui.newhome.NestedScrollableHost
import com.weldetra.android.nurture.R

/**
 * The inflater builds every layout this adapter creates, and parent is passed along so layout
 * params come from the RecyclerView.
 */
class DailyDataAdapter(val inflater: LayoutInflater) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Assigning this list does not notify the RecyclerView by itself, so the caller must also issue
   * a notify call or dispatch a diff, or counts and positions go stale. Positions index straight
   * into it, so it must not change between a notify and the next layout pass.
   */
  var items: List<CellData> = emptyList()

  override fun getItemCount(): Int {
    return items.size
  }

  /**
   * Every item with the same DataKey shares one view type, so recycled holders are reused only
   * between cells of the same key. For example, an item whose key has ordinal 5 yields type 5,
   * which onCreateViewHolder turns into a WeightCell.
   */
  override fun getItemViewType(position: Int): Int {
    return items[position].dataKey.ordinal
  }

  /**
   * The cast throws ClassCastException for any holder that is not a BaseDailyDataViewHolder. The
   * holder receives the whole CellData and binds its own fields.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val viewHolder = holder as BaseDailyDataViewHolder
    viewHolder.bindCell(items[position])
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // values()[viewType] throws ArrayIndexOutOfBoundsException for a type outside the enum.
    // Because key.ordinal equals viewType, the when below is in effect a switch on viewType, and
    // any ordinal without a branch (for example 0 to 3, 7 or 12) reaches the IllegalStateException
    // at the bottom.
    val key = DdConfMgr.DataKey.values()[viewType]
    // Cell types are matched by the ordinal of their DataKey
    return when (key.ordinal) {
      4 -> DailyDataCellSex(DailydataCellOptionPickerBinding.inflate(inflater, parent))
      5 -> WeightCell(NumberUnitPickerBinding.inflate(inflater, parent))
      // The layout is inflated with attachToRoot false because RecyclerView attaches holders
      // itself. Each child is fetched by ID, and a missing one throws before the binding is built.
      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      6 -> {
        val view = inflater.inflate(R.layout.dailydata_cell_exercise, parent, false)
        val container = ViewBindings.findChildViewById<LinearLayout>(view, com.karumi.dexter.R.id.container)
          ?: throw missingView(view, com.karumi.dexter.R.id.container)
        val infoImage = ViewBindings.findChildViewById<ImageView>(view, R.id.image_view_info)
          ?: throw missingView(view, R.id.image_view_info)
        val picker = ViewBindings.findChildViewById<ImageTextPicker>(view, R.id.picker)
          ?: throw missingView(view, R.id.picker)
        val countText = ViewBindings.findChildViewById<TextView>(view, R.id.text_view_count)
          ?: throw missingView(view, R.id.text_view_count)
        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.text_view_title)
          ?: throw missingView(view, R.id.text_view_title)
        val subtitleText = ViewBindings.findChildViewById<TextView>(view, R.id.text_view_title_sub)
          ?: throw missingView(view, R.id.text_view_title_sub)
        // Arguments follow the binding constructor's positional order, so swapping two of the
        // same-typed TextViews would still compile but bind the wrong views.
        DailyDataCellExercise(
          DailydataCellExerciseBinding(
            view as ConstraintLayout,
            container,
            infoImage,
            picker,
            countText,
            titleText,
            subtitleText
          )
        )
      }
      8 -> DailyDataCellVitamin(DailydataCellOptionPickerBinding.inflate(inflater, parent))
      // This follows the same manual pattern as the exercise branch, but here the root cast
      // succeeds only if the layout's root is a NestedScrollableHost.
      9 -> {
        val view = inflater.inflate(R.layout.dailydata_cell_water, parent, false)
        val infoImage = ViewBindings.findChildViewById<ImageView>(view, R.id.image_view_info)
          ?: throw missingView(view, R.id.image_view_info)
        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.text_view_title)
          ?: throw missingView(view, R.id.text_view_title)
        val waterPicker = ViewBindings.findChildViewById<WaterPicker>(view, R.id.water_picker)
          ?: throw missingView(view, R.id.water_picker)
        DailyDataCellWater(
          DailydataCellWaterBinding(view as NestedScrollableHost, infoImage, titleText, waterPicker)
        )
      }
      10 -> DailyDataCellKegel(DailydataCellOptionPickerBinding.inflate(inflater, parent))
      11 -> SleepCell(BloodPressureCellBinding.inflate(inflater, parent))
      13 -> DailyDataCellSpot(DailydataCellSingleChoice2LevelBinding.inflate(inflater, parent))

      18 -> DailyDataCellMorning(
        DailydataCellOptionPickerBinding.inflate(inflater, parent)
      )
      19 -> DailyDataCellCramp(DailydataCellOptionPickerBinding.inflate(inflater, parent))
      20 -> DailyDataCellCrampT3(DailydataCellOptionPickerBinding.inflate(inflater, parent))
      21 -> DailyDataCellBhContractions(
        DailydataCellOptionPickerBinding.inflate(inflater, parent)
      )

      // One holder class serves many keys. The second argument is false for these ordinals and
      // true for 27 to 30, while 43 to 45 use the mood holder on the same multi-choice layout.
      22, 23, 24, 25, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 46 -> MultiChoiceViewHolderSymptom(
        DailydataCellMultiChoiceBinding.inflate(inflater, parent), false
      )
      27, 28, 29, 30 -> MultiChoiceViewHolderSymptom(
        DailydataCellMultiChoiceBinding.inflate(inflater, parent), true
      )
      43, 44, 45 -> MultiChoiceViewHolderMood(
        DailydataCellMultiChoiceBinding.inflate(inflater, parent)
      )

      47 -> DailyDataCellVaginalBleed(
        DailydataCellOptionPickerBinding.inflate(inflater, parent)
      )
      48 -> DailyDataCellVaginalBleedMiscarriage(
        DailydataCellOptionPickerBinding.inflate(inflater, parent)
      )
      49 -> DailyDataCellCSectionScar(
        DailydataCellOptionPickerBinding.inflate(inflater, parent)
      )

      // Ordinals 50 to 53 share the number-unit picker layout and differ only in the cell class,
      // just as 11 and 54 both use the blood pressure layout.
      50 -> MedWeightCell(NumberUnitPickerBinding.inflate(inflater, parent))
      51 -> FundalHeightCell(NumberUnitPickerBinding.inflate(inflater, parent))
      52 -> HeartRateCell(NumberUnitPickerBinding.inflate(inflater, parent))
      53 -> BabyHeartRateCell(NumberUnitPickerBinding.inflate(inflater, parent))
      54 -> BloodPressureCell(BloodPressureCellBinding.inflate(inflater, parent))
      55 -> DailyDataCellMedCervix(DailydataCellSingleChoice2LevelBinding.inflate(inflater, parent))
      56 -> {
        // As in the other manual branches, every lookup below must succeed and the root must be a
        // ConstraintLayout.
        val view = inflater.inflate(R.layout.dailydata_cell_ultrasound_photo, parent, false)
        // The tap target is the binding's FrameLayout "container" (R.id.button is the older medical
        // log's pill button in this shared layout, no FrameLayout).
        val button = ViewBindings.findChildViewById<FrameLayout>(view, R.id.container)
          ?: throw missingView(view, R.id.container)
        val buttonText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.buttonText)
          ?: throw missingView(view, R.id.buttonText)
        val photoView = ViewBindings.findChildViewById<ImageView>(view, R.id.photoView)
          ?: throw missingView(view, R.id.photoView)
        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.titleTextView)
          ?: throw missingView(view, R.id.titleTextView)
        UltrasoundPhotoCell(
          DailydataCellUltrasoundPhotoBinding(
            view as ConstraintLayout,
            button,
            buttonText,
            photoView,
            titleText
          )
        )
      }
      57 -> {
        // All three children are required, and the medication rows themselves are placed inside
        // medicationContainer by the cell.
        val view = inflater.inflate(R.layout.medication_cell, parent, false)
        val addButton = ViewBindings.findChildViewById<ImageView>(view, R.id.addButton)
          ?: throw missingView(view, R.id.addButton)
        val medicationContainer =
          ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.medicationContainer)
            ?: throw missingView(view, R.id.medicationContainer)
        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.titleTextView)
          ?: throw missingView(view, R.id.titleTextView)
        MedicationCell(
          MedicationCellBinding(view as ConstraintLayout, addButton, medicationContainer, titleText)
        )
      }
      58 -> {
        // This is the same manual pattern, with the add-note button, log count text and title all
        // required.
        val view = inflater.inflate(R.layout.note_cell, parent, false)
        val addNoteButton = ViewBindings.findChildViewById<ImageView>(view, R.id.addNoteButton)
          ?: throw missingView(view, R.id.addNoteButton)
        val logNumberText = ViewBindings.findChildViewById<TextView>(view, R.id.logNumberTextView)
          ?: throw missingView(view, R.id.logNumberTextView)
        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.titleTextView)
          ?: throw missingView(view, R.id.titleTextView)
        NoteCell(NoteCellBinding(view as ConstraintLayout, addNoteButton, logNumberText, titleText))
      }
      else -> throw IllegalStateException("Unsupported type")
    }
  }

  // Error raised when an inflated cell layout lacks one of its required views
  private fun missingView(view: View, id: Int): NullPointerException {
    // getResourceName renders the ID in package:type/entry form, so the message names the view
    // rather than a bare integer. It throws Resources.NotFoundException if the ID itself is
    // unknown to the resources.
    return NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
  }

}
