/*
 * Provides an abstract fragment that lists timer record history under a pregnancy picker header;
 * subclasses supply historyType and the view model. onCreateView inflates the binding, then
 * onViewCreated builds the adapter and observes the view model's history, pregnancy list and
 * selected pregnancy to fill the list and header text. firstLoad stays true until the first
 * history list arrives. formatDateRange is shared by the header and the popup rows.
 */
package com.weldetra.android.kaylee.ui.tool

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldetra.android.databinding.ItemChoosePregnancyBinding
import com.weldetra.android.databinding.TimerRecordHistoryBinding
import com.weldetra.android.kaylee.event.TimerRecordRemoveEvent
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.ui.widget.SimpleListCardPopup
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.data.SimpleDate

abstract class TimerRecordHistoryFragment : BaseFragment() {
  abstract val historyType: Int
  lateinit var adapter: TimerHistoryAdapter
  abstract val viewModel: TimerRecordBaseViewModel
  lateinit var binding: TimerRecordHistoryBinding

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    binding = TimerRecordHistoryBinding.inflate(inflater, container, false)
    return binding.root
  }

  fun onEventMainThread(evt: TimerRecordRemoveEvent) {
    viewModel.removeRecord(evt.record)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The adapter is built here, after the binding exists, because the observers below use it.
    adapter = TimerHistoryAdapter(requireContext(), historyType)
    binding.recordList.adapter = adapter
    binding.recordList.layoutManager = LinearLayoutManager(context)
    viewModel.historyItems.observe(
        viewLifecycleOwner,
        object : Observer<List<Any>> {
          override fun onChanged(value: List<Any>) {
            // Every emitted list is handed to addAll, and the first one clears firstLoad.
            adapter.addAll(value)
            firstLoad = false
          }
        }
    )
    viewModel.allPregnancies.observe(
        viewLifecycleOwner,
        object : Observer<List<Pregnancy>> {
          override fun onChanged(value: List<Pregnancy>) {
            // The label shows the count of pregnancies, so three give "Your Baby 3".
            binding.pregnancyPicker.babyNickName.text = "Your Baby ${value.size}"
          }
        }
    )

    viewModel.selectedPregnancy.observe(viewLifecycleOwner,
        object : Observer<Pregnancy?> {
          override fun onChanged(value: Pregnancy?) {
            // A null selection leaves the previous duration text unchanged.
            if (value == null) return
            val duration = formatDateRange(value)
            binding.pregnancyPicker.pregnancyDuration.text = duration
          }

        }
    )
  }

  private var firstLoad = true

  /** True until the first history list has arrived. */
  fun isFirstLoad() = firstLoad

  fun showProgress() {
    binding.progressBar.visibility = View.VISIBLE
  }

  fun hideProgress() {
    binding.progressBar.visibility = View.GONE
  }

  /** The pregnancy picker is shown only while the sheet is open. */
  fun setHistoryVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so the hidden picker takes no layout space.
    binding.pregnancyPicker.root.visibility = if (visible) View.VISIBLE else View.GONE
  }

  /**
   * Written by PregnancyPickerListener when a row is picked; starts at 0.
   */
  var selectedIndex = 0

  class PregnancyListItem(pregnancy: Pregnancy, i: Int) :
      SimpleListCardPopup.SimpleListItem(PregnancyWithIndex(pregnancy, i)) {
    override fun bindView(view: View) {
      // Only the pregnancy chooser layout is bound here
      if (layoutRes == R.layout.item_choose_pregnancy) {
        val itemBinding = ItemChoosePregnancyBinding.bind(view)
        (data as PregnancyWithIndex).run {
          // index is zero-based, so index 0 shows "Your Baby 1".
          itemBinding.babyNickName.text = "Your Baby ${index + 1}"
          itemBinding.pregnancyDuration.text = formatDateRange(pregnancy)
          // isInvisible keeps the icon's space, so rows stay aligned whether checked or not.
          itemBinding.checkIcon.isInvisible = !selected
        }
      }
    }
  }

  data class PregnancyWithIndex(val pregnancy: Pregnancy, val index: Int)

  companion object {
    /**
     * Both timestamps are read as Unix seconds, formatted with the pattern MMM dd, yyyy, and
     * joined as "from - to" with the last period date first.
     */
    fun formatDateRange(pregnancy: Pregnancy): String {
      val from =
          SimpleDate.fromUnixSeconds(PregnancyStatusManager
              .getLastPeriodDate(pregnancy)).format("MMM dd, yyyy")
      val to =
          SimpleDate.fromUnixSeconds(PregnancyStatusManager
              .getEffectiveTimestamp(pregnancy)).format("MMM dd, yyyy")
      return "$from - $to"
    }
  }
}
