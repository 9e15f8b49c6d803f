/*
 * Renders the history list built by the timer view models: record rows, date headers and
 * column-name rows, each chosen by the type its HistoryItem reports. A load replaces the whole
 * list and rebinds every row. Record rows show either a static extra value or, when chronoBase is
 * set, a chronometer counting up from that wall-clock start. Their remove button, tinted with the
 * colour passed in, opens a confirmation dialog.
 */
package com.weldetra.android.kaylee.ui.tool

import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ArrayRes
import androidx.recyclerview.widget.RecyclerView
import app.notify.RecordRemoveDialogListener
import com.weldetra.android.databinding.ItemHistoryColumnNameBinding
import com.weldetra.android.databinding.ItemHistoryDateBinding
import com.weldetra.android.databinding.ItemHistoryRecordBinding
import com.weldetra.android.kaylee.model.TimerRecord
import com.weldetra.android.kaylee.utils.TimeTextUtil
import com.weldetra.android.nurture.R

class TimerHistoryAdapter(
  private val context: Context,
  private val tintColor: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  val items: ArrayList<HistoryItem> = arrayListOf()

  override fun getItemViewType(position: Int): Int {
    return items[position].type
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      // Types 0, 1 and 2 match TimerRecordItem, DateItem and NameItem; any other value also falls
      // through to the column-name layout.
      TimerRecordViewHolder.viewType -> TimerRecordViewHolder(
          ItemHistoryRecordBinding.inflate(
              LayoutInflater.from(context), parent, false
          )
      )
      1 -> DateViewHolder(ItemHistoryDateBinding.inflate(LayoutInflater.from(context), parent, false))
      else -> NameViewHolder(ItemHistoryColumnNameBinding.inflate(LayoutInflater.from(context), parent, false))
    }
  }

  /** Shows the given rows in place of the current ones; each load hands over the whole list. */
  fun addAll(rows: List<Any>) {
    items.clear()
    // Each row is cast to HistoryItem, so a row of another type throws ClassCastException after
    // the list was cleared, leaving it partly filled.
    rows.forEach { items.add(it as HistoryItem) }
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int {
    return items.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is TimerRecordViewHolder -> {
        val item = items[position] as TimerHistoryAdapter.TimerRecordItem
        with(holder.binding) {
          timeText.text = item.time
          durationText.text = item.duration

          if (item.chronoBase > 0L) {
            extraText.visibility = View.INVISIBLE
            extraTimer.visibility = View.VISIBLE

            // shift the wall-clock start time onto the elapsed-realtime scale the chronometer uses
            extraTimer.base = (SystemClock.elapsedRealtime() + item.chronoBase - System.currentTimeMillis())
            extraTimer.start()
            // Each tick replaces the chronometer's own text with the wall-clock time since
            // chronoBase, formatted by formatDuration.
            extraTimer.setOnChronometerTickListener {
              extraTimer.text = TimeTextUtil.formatDuration(System.currentTimeMillis() - item.chronoBase)
            }
          } else {
            // Holders are recycled, so a view that last showed a running timer must have it
            // stopped and hidden before it shows static text.
            extraTimer.stop()
            extraTimer.visibility = View.GONE

            extraText.visibility = View.VISIBLE
            extraText.text = item.extraInfo
          }
          removeButton.imageTintList = ColorStateList.valueOf(tintColor)
          removeButton.setOnClickListener {
            // The confirmed removal goes through TimerRecordRemoveEvent (RecordRemoveDialogListener):
            // the history fragment soft-deletes the row and the list reloads.
            AlertDialog.Builder(context).setTitle(R.string.delete)
                .setPositiveButton(R.string.yes, RecordRemoveDialogListener(item))
                .setNegativeButton(R.string.no, null).show()
          }
        }
      }
      is DateViewHolder -> {
        val item = items[position] as DateItem
        holder.binding.dateText.text = item.text
      }
      is NameViewHolder -> {
        val item = items[position] as NameItem
        with(holder) {
          // The array must hold at least three names, used in order for the time, duration and
          // extra columns.
          val nameArray = view.root.resources.getStringArray(item.nameRes)
          view.timeName.text = nameArray[0]
          view.durationName.text = nameArray[1]
          view.extraName.text = nameArray[2]
        }
      }
    }
  }

  class TimerRecordViewHolder(val binding: ItemHistoryRecordBinding) :
      RecyclerView.ViewHolder(binding.root) {
    companion object {
      /**
       * Kept equal to TimerRecordItem.type so that onCreateViewHolder maps record rows to this
       * holder.
       */
      const val viewType = 0
    }
  }

  class DateViewHolder(val binding: ItemHistoryDateBinding) : RecyclerView.ViewHolder(binding.root)

  class NameViewHolder(val view: ItemHistoryColumnNameBinding) : RecyclerView.ViewHolder(view.root)

  interface HistoryItem {
    val type: Int
  }

  class DateItem(val text: String) : HistoryItem {
    override val type: Int
      get() = 1
  }

  /**
   * nameRes names a string array resource that onBindViewHolder reads for the three column
   * headings.
   */
  class NameItem(@ArrayRes val nameRes: Int) : HistoryItem {
    override val type: Int
      get() = 2
  }

  class TimerRecordItem(
    val time: String,
    val duration: String,
    val extraInfo: String,
    val chronoBase: Long,
    uuid: String,
    val record: TimerRecord
  ) : HistoryItem {
    override val type: Int
      get() = 0
  }
}
