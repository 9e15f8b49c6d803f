/*
 * Shows one daily-log cell for breastfeeding data with two selectors: the yes selector stands for
 * logged entries (intCheck 2) and the no selector for a plain check (intCheck 1), while intCheck 0
 * means nothing is chosen. The cell's state lives as JSON in cellData.data.valStr. Each change
 * reads it through compoundBreastfeed, edits it and writes it back with saveBreastfeed, and
 * updateView then sets the selectors. Turning a choice off goes through a confirm dialog, whose
 * answer either clears the entries or restores the saved state.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2.cells

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.weldetra.android.databinding.BreastFeedCellBinding
import com.weldetra.android.kaylee.model.Breastfeed
import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dailydata.breastfeed.BreastfeedSummaryActivity
import com.weldetra.android.kaylee.ui.dailydata.v2.BaseDailyDataViewHolder
import com.weldetra.android.kaylee.ui.dailydata.v2.CellData
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity
import com.weldetra.android.nurture.R

class BreastFeedCell(private val binding: BreastFeedCellBinding) : BaseDailyDataViewHolder(binding) {
  private val context: Context = binding.root.context
  /**
   * Set by bindCell; the other methods use it with !!, so they only work after a bind.
   */
  private var cellData: CellData? = null

  override fun bindCell(data: CellData) {
    cellData = data
    binding.titleTextView.setText(data.dataKey.symptomDescId)

    // updateView may raise intCheck to 2 on this parsed copy, but bindCell does not save it back
    // to valStr.
    updateView(compoundBreastfeed)

    binding.yesSelector.setOnClickListener(this::onPumpClick)
    binding.noSelector.setOnClickListener(this::onFeedClick)
  }

  private fun openSummary() {
    if (cellData == null) {
      return
    }
    val date = cellData!!.data.date
    val number = cellData!!.data.valStr

    val currKey = cellData!!.dataKey
    // The summary type depends on the cell's data key, not on which selector was tapped.
    val type: Breastfeed.BreastfeedType =
        if (DdConfMgr.DataKey.PUMPING == currKey) {
          Breastfeed.BreastfeedType.BREASTFEED_TYPE_PUMP
        } else {
          Breastfeed.BreastfeedType.BREASTFEED_TYPE_FEED
        }
    // The cast throws if the cell is shown outside a DailyLogActivity.
    val activity = context as DailyLogActivity
    activity.editBreastfeedLauncher.launch(
        BreastfeedSummaryActivity.BrestFeedIntentArgs(date, type, number)
    )
  }

  /**
   * valStr is parsed again on every read, so an edit stays in valStr only once saveBreastfeed
   * writes it back.
   */
  private val compoundBreastfeed: DailyData.CompoundBreastfeed
    get() = DailyData.CompoundBreastfeed.fromJson(cellData!!.data.valStr)

  private fun saveBreastfeed(breastfeed: DailyData.CompoundBreastfeed) {
    cellData!!.data.valStr = breastfeed.toJson()
  }

  private fun onPumpClick(view: View) {
    val willCheckPump = !binding.yesSelector.isSelected
    if (willCheckPump) {
      openSummary()
    } else {
      showClearConfirm()
    }
    // The selector flips at once, before the summary or dialog returns. A later clear or revert
    // then calls updateView and sets it again.
    binding.yesSelector.isSelected = !binding.yesSelector.isSelected
    if (binding.yesSelector.isSelected) {
      binding.noSelector.isSelected = false
    }
  }

  private fun onFeedClick(view: View) {
    val willUnCheckFeed = binding.noSelector.isSelected
    val willUncheckPump = binding.yesSelector.isSelected
    // Any current choice, yes or no, must be confirmed before it is cleared. Otherwise the plain
    // check is saved as intCheck 1.
    if (willUnCheckFeed || willUncheckPump) {
      showClearConfirm()
    } else {
      saveBreastfeed(compoundBreastfeed.apply { intCheck = 1 })
    }
    binding.noSelector.isSelected = !binding.noSelector.isSelected
    if (binding.noSelector.isSelected) {
      binding.yesSelector.isSelected = false
    }
  }

  private fun showClearConfirm() {
    val dlgBuilder = AlertDialog.Builder(context)
    dlgBuilder.setMessage(R.string.compound_clear_when_uncheck)
    dlgBuilder.setPositiveButton(
        R.string.compound_btn_confirm_clear
    ) { _: DialogInterface?, _: Int -> onClearConfirmed() }
    dlgBuilder.setNegativeButton(
        R.string.compound_btn_back
    ) { _: DialogInterface?, _: Int -> onClearCancelled() }
    val dlg = dlgBuilder.create()
    dlg.show()
  }

  private fun onClearConfirmed() {
    clearBreastfeeds()
  }

  private fun onClearCancelled() {
    // Cancelling restores the saved state; any existing entries keep the pump state (intCheck 2).
    revertSelection()
  }

  private fun clearBreastfeeds() {
    val breastfeed = compoundBreastfeed
    if (breastfeed.breastfeeds.size > 0) {
      // Entries are copied to a separate list first, so none are removed from breastfeeds while it
      // is being looped over.
      val toDelete: MutableList<Breastfeed?> = ArrayList()
      for (feed in breastfeed.breastfeeds) {
        toDelete.add(feed)
        // Only entries with a non-negative id are queued in toDelete. For ids [5, -1], 5 is
        // queued, both are dropped and intCheck becomes 0.
        if (feed.id >= 0) {
          breastfeed.toDelete.add(feed)
        }
      }
      for (feed in toDelete) {
        breastfeed.breastfeeds.remove(feed)
      }
    }
    breastfeed.intCheck = (0)
    saveBreastfeed(breastfeed)
    updateView(breastfeed)
  }

  private fun revertSelection() {
    val breastfeed = compoundBreastfeed
    if (breastfeed.breastfeeds.size > 0) breastfeed.intCheck = 2
    saveBreastfeed(breastfeed)
    updateView(breastfeed)
  }

  private fun updateView(breastfeed: DailyData.CompoundBreastfeed) {
    // Entries always win: with 3 entries and intCheck 1, the state shown is 2 and the count reads
    // "3".
    if (breastfeed.breastfeeds.size > 0) {
      breastfeed.intCheck = 2
    }
    binding.logNumberTextView.visibility = View.GONE
    if (breastfeed.intCheck == 0) {
      binding.yesSelector.isSelected = false
      binding.noSelector.isSelected = false
    } else if (1 == breastfeed.intCheck) {
      binding.yesSelector.isSelected = false
      binding.noSelector.isSelected = true
    } else if (2 == breastfeed.intCheck) {
      binding.yesSelector.isSelected = true
      binding.noSelector.isSelected = false
      if (breastfeed.breastfeeds.size > 0) {
        binding.logNumberTextView.visibility = View.VISIBLE
        binding.logNumberTextView.text = (breastfeed.breastfeeds.size).toString()
      }
    }
  }
}
