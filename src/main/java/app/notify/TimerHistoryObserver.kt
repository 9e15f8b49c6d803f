/*
 * Updates a timer record history fragment from observed values, with type choosing what each value
 * means: 0 is the record list, 1 is the pregnancy list, and any other type is one pregnancy. Every
 * change reads or writes the fragment's binding, adapter, flags and view model directly. As a
 * result, which of the empty view, tip, list and chooser are shown depends on the latest value
 * from each observer.
 */
package app.notify

import android.view.View
import androidx.lifecycle.Observer
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.ui.tool.TimerRecordHistoryFragment

class TimerHistoryObserver(
    val fragment: TimerRecordHistoryFragment,
    val type: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                // The records keep the adapter's element type
                (value as List<Nothing>?).let {
                    // A null list and an empty list take the same path and show the empty view.
                    if (it.isNullOrEmpty()) {
                        fragment.binding.emptyView.visibility = View.VISIBLE
                        // The tip is shown only while the history is hidden.
                        fragment.binding.tipView
                            .visibility =
                            if (fragment.isHistoryVisible) View.GONE else View.VISIBLE
                        fragment.binding.historyList.visibility = View.GONE
                    } else {
                        fragment.binding.emptyView.visibility = View.GONE
                        fragment.binding.historyList.visibility = View.VISIBLE
                        fragment.binding.tipView.visibility = View.GONE
                        val adapter = fragment.adapter
                        // Clearing before adding means the adapter holds exactly the new records,
                        // with none kept from before. notifyDataSetChanged then redraws every row.
                        adapter.items.clear()
                        adapter.items.addAll(it)
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            1 -> {
                (value as List<*>?)?.let { list ->
                    if (list.size > 1) {
                        fragment.isFirstLoad = true
                        fragment.binding.pregnancyChosen.rootLayout
                            .visibility =
                            if (fragment.isHistoryVisible) View.VISIBLE else View.GONE
                        fragment.binding.pregnancyChosen.rootLayout
                            .setOnClickListener { view ->
                                fragment.showPregnancyPopup(view, list)
                            }
                    } else {
                        fragment.isFirstLoad = false
                        fragment.binding.pregnancyChosen.rootLayout.visibility = View.GONE
                    }
                }
            }

            else -> {
                // A value that is not a Pregnancy throws ClassCastException.
                val pregnancy = value as Pregnancy
                // Falls back to 0 only when the pregnancies value is null. When no id matches,
                // indexOfFirst gives -1, so the label reads Your Baby 0.
                val selectedIndex =
                    fragment.viewModel.pregnancies.value?.indexOfFirst { item -> item.id == pregnancy.id }
                        ?: 0
                // Compares with equals, so the fragment's selectedIndex changes only for the
                // pregnancy the view model has selected.
                if (pregnancy == fragment.viewModel.selectedPregnancy.value) {
                    fragment.selectedIndex = selectedIndex
                }
                fragment.binding.pregnancyChosen
                    .labelText.text =
                    "Your Baby ${selectedIndex + 1}"
                fragment.binding.pregnancyChosen
                    .subtitleText.text =
                    TimerRecordHistoryFragment.formatDateRange(pregnancy)
                // Asks the view model to reload after the labels reflect the new pregnancy.
                fragment.viewModel.refresh()
            }
        }
    }
}
