/*
 * Drives a timer screen with a history bottom sheet. On the first onResume it wires the history
 * fragment's buttons and the sheet callback, subscribes to the view model and asks it to load
 * pregnancies. When a current pregnancy arrives, it is copied into selectedPregnancy and
 * subclasses are told through onViewModelReady. Removal events collect the affected days into
 * changedDays and set hasChanges. setChangedResult returns those days to the caller as JSON, and
 * syncChangedRecords uses hasChanges to decide whether to enqueue a sync.
 */
package com.weldetra.android.kaylee.ui.tool

import android.annotation.SuppressLint
import android.app.Activity
import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import app.notify.TimerRecordObserver
import androidx.fragment.app.FragmentContainerView
import com.weldetra.android.kaylee.event.PregnancyUpdatedEvent
import com.weldetra.android.kaylee.event.TimerRecordRemoveEvent
import com.weldetra.android.kaylee.job.SyncJob
import com.weldetra.android.kaylee.model.TimerRecord
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.gson.Gson

/**
 * Base class for activities that time records and list their history in a bottom sheet.
 */
abstract class TimerRecordBaseActivity : BaseActivity() {

    lateinit var historyBehavior: BottomSheetBehavior<View>
    /**
     * Wall-clock start time in milliseconds, set by markStartTime; updateChronometer measures
     * elapsed time from it.
     */
    var startMillis = 0L
    /**
     * Guards onResume so the one-time setup runs once per activity instance.
     */
    private var viewReady = false
    var hasChanges = false
    /**
     * Day strings of records removed here; as a set, several removals on the same day are reported
     * once.
     */
    val changedDays = HashSet<String>()

    abstract val viewModel: TimerRecordBaseViewModel
    abstract val chronometer: Chronometer
    abstract val startButton: ImageView
    abstract val stopButton: ImageView
    abstract val historyView: FragmentContainerView
    abstract fun getTimerRecord(): TimerRecord
    abstract fun onTimerStarted()
    abstract fun onTimerStopped()
    protected abstract fun onHistoryExpanded()

    protected open fun observeViewModel() {
        // Null, from an empty or missing pregnancy list, is ignored; every non-null emission
        // reselects the pregnancy and calls onViewModelReady again.
        viewModel.currentPregnancy.observe(this) { pregnancy ->
            if (pregnancy == null) {
                return@observe
            }
            viewModel.selectedPregnancy.value = pregnancy
            onViewModelReady()
        }
        viewModel.currentPregnancy.observe(this, TimerRecordObserver(this, 0))
        viewModel.loadingState.observe(this, TimerRecordObserver(this, 1))

        // The safe cast means loading changes are dropped while no history fragment is attached.
        viewModel.loadingState.observe(this) { loading ->
            val historyFragment =
                supportFragmentManager.findFragmentByTag("history") as? TimerRecordHistoryFragment
            historyFragment?.let {
                if (loading) it.showProgress() else it.hideProgress()
            }
        }
    }

    open fun onViewModelReady() {}

    open fun syncChangedRecords() {
        if (hasChanges) {
            // Enqueued only when a removal was recorded; with no changes this does nothing.
            SyncJob.enqueueDelayed(applicationContext, 100)
        }
    }

    open fun onRecordsChanged() {}

    open fun onHistoryShown() {}

    open fun onTimerReset() {}

    open fun markStartTime() {
        startMillis = System.currentTimeMillis()
    }

    @SuppressLint("ClickableViewAccessibility", "WrongViewCast")
    open fun initView() {
        // The hard cast requires a fragment tagged history to be attached before this runs;
        // otherwise it throws.
        val historyFragment =
            supportFragmentManager.findFragmentByTag("history") as TimerRecordHistoryFragment
        historyFragment.binding.closeButton.setOnClickListener {
            syncChangedRecords()
            finish()
        }
        historyFragment.binding.backButton.setOnClickListener { finish() }

        historyBehavior = BottomSheetBehavior.from(historyView)
        historyBehavior.isFitToContents = false
        historyBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (isFinishing) return
                // Any state other than collapsed, including dragging and settling, counts as
                // visible.
                val isVisible = newState != STATE_COLLAPSED
                historyFragment.setHistoryVisible(isVisible)
                historyFragment.binding.closeButton.visibility =
                    if (isVisible) View.VISIBLE else View.INVISIBLE
                // The hint is toggled only while the list is shown, so when the list is not shown
                // the hint keeps whatever visibility it had.
                if (historyFragment.binding.recordList.visibility == View.VISIBLE) {
                    historyFragment.binding.collapsedHint.visibility =
                        if (isVisible) View.GONE else View.VISIBLE
                }
                historyFragment.binding.toolbar.actionButton.visibility =
                    if (isVisible && historyFragment.isFirstLoad()) View.VISIBLE else View.GONE

                if (newState == STATE_EXPANDED) {
                    onHistoryExpanded()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        startButton.setOnClickListener {
            onTimerStarted()
            PhotoActionListener(this, PhotoActionListener.ACTION_START).onClick(it)
        }
        stopButton.setOnClickListener(PhotoActionListener(this, PhotoActionListener.ACTION_RESET))
    }

    open fun updateChronometer() {
        val offset = System.currentTimeMillis() - startMillis
        // Converts wall-clock elapsed time into an elapsedRealtime base: if startMillis was 90000
        // ms ago, base is elapsedRealtime minus 90000 and the chronometer shows 01:30.
        chronometer.base = SystemClock.elapsedRealtime() - offset
    }

    fun setChangedResult() {
        if (hasChanges) {
            // Serialized as a JSON array of day strings and put on this activity's own intent,
            // which is then returned as the result.
            intent.putExtra("changed_days", Gson().toJson(changedDays))
            setResult(Activity.RESULT_OK, intent)
        }
    }

    fun showHistorySheet() {
        // Expands only from collapsed, so a sheet that is already moving or expanded is left
        // alone.
        if (historyBehavior.state == STATE_COLLAPSED) {
            historyBehavior.state = STATE_EXPANDED
        }
    }

    open fun onHistoryVisibilityChanged(visible: Boolean) {
        // Default no-op
    }

    /**
     * When the sheet is expanded, back only collapses it. When collapsed, back calls
     * syncChangedRecords, which the timers override to leave; super is not called.
     */
    final override fun onBackPressed() {
        // An expanded history sheet is collapsed on back
        if (historyBehavior.state == STATE_EXPANDED) {
            historyBehavior.state = STATE_COLLAPSED
            return
        }
        syncChangedRecords()
    }

    fun onEventMainThread(evt: PregnancyUpdatedEvent) {
        viewModel.loadPregnancies()
    }

    fun onEventMainThread(evt: TimerRecordRemoveEvent) {
        // startTime is in Unix seconds; the record's day, not its exact time, is what gets
        // reported.
        val localDate = SimpleDate.fromUnixSeconds(evt.record.startTime)
        changedDays.add(localDate.toString())
        hasChanges = true
        setChangedResult()
    }

    override fun onResume() {
        super.onResume()
        if (!viewReady) {
            viewReady = true
            // initView must run before anything that touches the lateinit historyBehavior, such as
            // showHistorySheet below or onBackPressed.
            initView()
            observeViewModel()
            // The observers are attached first, so the loaded list flows through them into
            // selectedPregnancy.
            viewModel.loadPregnancies()
            if (intent.getBooleanExtra("show_records", false)) {
                showHistorySheet()
            }
        }
    }

    companion object
}
