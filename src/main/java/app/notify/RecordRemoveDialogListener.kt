package app.notify

import android.content.DialogInterface
import com.weldetra.android.kaylee.event.TimerRecordRemoveEvent
import com.weldetra.android.kaylee.ui.tool.TimerHistoryAdapter
import com.weldetra.android.trion.base.Train

class RecordRemoveDialogListener(val record: TimerHistoryAdapter.TimerRecordItem) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    // The row's record is posted for removal, then the dialog is closed.
    Train.getInstance().postEvent(TimerRecordRemoveEvent(record.record))
    dialog.dismiss()
  }
}
