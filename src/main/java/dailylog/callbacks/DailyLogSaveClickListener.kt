/*
 * Dialog button handler that confirms saving changed daily-log values for one date. It stores the
 * date in the activity's intent and sets it as an OK result, shows the loading view, and then
 * starts the view model save. The save gets only a weak reference to the activity, so it does not
 * keep the activity alive.
 */
package dailylog.callbacks

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogViewModel
import com.weldetra.android.trion.data.SimpleDate
import java.lang.ref.WeakReference

class DailyLogSaveClickListener(
    private val activity: DailyLogActivity,
    private val date: SimpleDate,
    private val changedData: Map<*, *>,
    private val saveCallBack: DailyLogViewModel.SaveCallBack
) : DialogInterface.OnClickListener {

  /**
   * The which argument is ignored, so any button wired to this listener starts the save.
   */
  override fun onClick(dialog: DialogInterface, which: Int) {
    activity.intent.putExtra("saved_date", date)
    activity.setResult(Activity.RESULT_OK, activity.intent)
    activity.binding.loadingView.visibility = View.VISIBLE
    // The map arrives untyped; this cast is unchecked and not verified at runtime, so entry types
    // are only seen when save reads them.
    @Suppress("UNCHECKED_CAST")
    activity.viewModel.save(date, changedData as Map<DdConfMgr.DataKey, DailyData.DailyDataValueCopy>, saveCallBack,
        WeakReference(activity))
  }
}
