/*
 * Runs a kick-counting session on top of TimerRecordBaseActivity. It hands the base class its
 * start and stop buttons, chronometer and history container, and answers the base-class hooks by
 * switching between the launch and record views and toggling the record-view controls. A session
 * in progress survives leaving the screen: syncChangedRecords writes the start time and count into
 * TimerPref, and initView reads them back before calling super.initView. The count is kept in
 * kickCount and copied into kickCountLiveData on each updateChronometer call, and the records and
 * saved state read that LiveData. EditKicksContact launches the screen and returns the changed
 * days, parsed from a JSON string set.
 */
package com.weldetra.android.kaylee.ui.tool

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Chronometer
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.notify.ActivityObserver
import app.notify.KickCounterClickListener
import app.notify.TimerSpanClickListener
import com.weldetra.android.databinding.ActivityKickCounterBinding
import com.weldetra.android.kaylee.model.TimerRecord
import com.weldetra.android.kaylee.prefs.HomeNavMenuPref
import com.weldetra.android.kaylee.prefs.TimerPref
import com.weldetra.android.kaylee.ui.newhome.redesign.cards.MenuCardType
import com.weldetra.android.kaylee.ui.widget.WebViewActivity
import com.weldetra.android.kaylee.utils.ClickSpan
import com.weldetra.android.kaylee.utils.IntentUtils
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.utils.TimeUtil
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.android.AndroidInjection
import java.util.UUID
import javax.inject.Inject

class KickCounterActivity : TimerRecordBaseActivity() {

    /**
     * Holds kickCount as of the last updateChronometer call; getTimerRecord and syncChangedRecords
     * read this value, not kickCount.
     */
    val kickCountLiveData = MutableLiveData(0)
    var kickCount: Int = 0
    override lateinit var viewModel: KickCounterViewModel
    lateinit var binding: ActivityKickCounterBinding
    /**
     * Rises 0 to 1 and falls back to 0 over 2000 ms, so it peaks at about 1000 ms;
     * onRecordsChanged sets it to repeat without end.
     */
    val pulseAnimator = ValueAnimator.ofFloat(0f, 1f, 0f).apply {
        duration = 2_000L
        interpolator = AccelerateDecelerateInterpolator()
    }

    @Inject
    lateinit var pref: TimerPref
    @Inject
    lateinit var homeNavMenuPref: HomeNavMenuPref
    lateinit var vibrator: Vibrator
    private lateinit var pageSource: String


    /**
     * These getters read binding on each access, so the base class must not use them before
     * onCreate assigns binding.
     */
    override val stopButton: ImageView get() = binding.recordView.timerButton

    override val startButton: ImageView get() = binding.launchView.startButton

    override val chronometer: Chronometer get() = binding.recordView.kickTimer

    override val historyView: FragmentContainerView get() = binding.historyView

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.loadingState.observe(this, ActivityObserver(this, 0))
        kickCountLiveData.observe(this, ActivityObserver(this, 1))
    }

    override fun markStartTime() {
        super.markStartTime()
        // Cleared after the base class marks the start; the LiveData only picks up the zero on the
        // next updateChronometer.
        kickCount = 0
    }

    override fun onViewModelReady() {
        binding.launchView.root.visibility = View.GONE
        binding.recordView.root.visibility = View.VISIBLE
        // post queues the image change on the view's message queue, so it runs after the view is
        // attached rather than right away.
        binding.recordView.belly
            .post { binding.recordView.belly.setImageResource(R.drawable.belly_empty) }
    }

    override fun initView() {
        // A value above 0 means a saved session, because syncChangedRecords writes 0 when none is
        // running. The restore happens before super.initView so the base class already sees
        // startMillis and the true loading state.
        val start = pref.getLong(KEY_TIMER)
        if (start > 0) {
            onViewModelReady()
            startMillis = start
            kickCount = pref.getInt(KEY_KICK_COUNT, 0)
            viewModel.loadingState.value = true
        }
        super.initView()

        val promoteBarRoot = binding.launchView.promoteBabyBar.root
        if (IntentUtils.isBabyAppInstalled(this)) {
            promoteBarRoot.visibility = View.GONE
        }
        promoteBarRoot.setOnClickListener(KickCounterClickListener(this, 0))
        binding.recordView.backButton.setOnClickListener(KickCounterClickListener(this, 1))
        binding.recordView.infoButton.setOnClickListener(KickCounterClickListener(this, 2))
        binding.launchView.backBtn.setOnClickListener(KickCounterClickListener(this, 3))
        binding.launchView.infoBtn.setOnClickListener(KickCounterClickListener(this, 4))
        binding.recordView.imageLayout.setOnClickListener(KickCounterClickListener(this, 5))
        binding.recordView.undoKickButton.setOnClickListener(KickCounterClickListener(this, 6))
        binding.recordView.resetButton.setOnClickListener(KickCounterClickListener(this, 7))
        // The "#" in the hint text is replaced by a clickable info icon
        val hint = getString(R.string.kick_counter_info_hint)
        val spannable = SpannableString(hint)
        // The hint string must contain a '#'. indexOf returns -1 otherwise, and both setSpan calls
        // would get a negative start.
        val index = hint.indexOf("#")
        ContextCompat.getDrawable(this, R.drawable.ic_info_purple)?.let {
            val lineHeight = binding.launchView.infoHint.lineHeight
            // The icon is a square one text line high, so it sits in the line like a character.
            it.setBounds(0, 0, lineHeight, binding.launchView.infoHint.lineHeight)
            val span = ImageSpan(it, ImageSpan.ALIGN_BASELINE)
            // The image span and the click span cover the same single character, so tapping the
            // icon is what fires the listener.
            spannable.setSpan(span, index, index + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannable.setSpan(
                ClickSpan(TimerSpanClickListener(this, 1)),
                index,
                index + 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            // A TextView without a movement method does not pass taps to its clickable spans.
            binding.launchView.infoHint.movementMethod = LinkMovementMethod.getInstance()
            binding.launchView.infoHint.text = spannable
        }
    }

    override fun onRecordsChanged() {
        binding.recordView.resetButton.visibility = View.VISIBLE
        binding.recordView.timerButton.setImageResource(R.drawable.ic_btn_done_kick)
        binding.recordView.timerButtonHint.setText(R.string.done)
        binding.recordView.imageLayout.visibility = View.VISIBLE
        binding.recordView.protectionImage.visibility = View.GONE
        binding.recordView.firstHintLayout.visibility = View.VISIBLE
        // Pausing and then starting with an infinite repeat restarts the pulse from 0 each time
        // records change.
        pulseAnimator.pause()
        pulseAnimator.repeatCount = ValueAnimator.INFINITE
        pulseAnimator.start()
    }

    override fun onHistoryShown() {
        binding.recordView.resetButton.visibility = View.GONE
        binding.recordView.timerButton.setImageResource(R.drawable.ic_btn_start_kick)
        binding.recordView.timerButtonHint.setText(R.string.restart)
        // INVISIBLE, unlike the GONE views, keeps the kick image's layout space so the surrounding
        // views do not shift.
        binding.recordView.imageLayout.visibility = View.INVISIBLE
        binding.recordView.protectionImage.visibility = View.VISIBLE
        binding.recordView.undoKickButton.visibility = View.GONE
        binding.recordView.firstHintLayout.visibility = View.GONE
        pulseAnimator.pause()
    }

    /**
     * Times are stored in whole seconds with truncating division. For example, startMillis
     * 1_000_500 and a current time of 1_601_499 give startTime 1000 and duration 600_999 / 1000 =
     * 600. Each call gets a new UUID, so two calls produce two distinct records.
     */
    override fun getTimerRecord(): TimerRecord {
        val currentTimeMillis = System.currentTimeMillis()
        val startTime = startMillis / 1000
        val duration = (currentTimeMillis - startMillis) / 1000
        val count = kickCountLiveData.value ?: 0
        return TimerRecord().apply {
            uuid = UUID.randomUUID().toString()
            this.startTime = startTime
            this.duration = duration
            this.count = count
            this.type = 1
            val now = TimeUtil.now()
            this.timeCreated = now
            this.timeModified = now
        }
    }

    override fun onTimerStarted() {
        Blaster.dispatch("button_click_kick_counter_start", null)
    }

    override fun onTimerStopped() {
        // A record is built here only so its count and duration can go into the log event; it is
        // not stored.
        val record = getTimerRecord()
        Blaster.logWithTwoParams("button_click_kick_counter_done",
            "number_value", record.count.toString(),
            "timer_value", record.duration.toString()
        )
    }

    override fun onHistoryExpanded() {
        Blaster.dispatch("page_impression_kick_counter_records", null)
    }

    /**
     * The session is saved only while loadingState is true; otherwise both keys are reset to 0 so
     * initView starts fresh. Each call then ends the activity, including from the home button.
     */
    override fun syncChangedRecords() {
        super.syncChangedRecords()
        if (viewModel.loadingState.value == true) {
            pref.putLong(startMillis, KEY_TIMER)
            pref.putInt(kickCountLiveData.value ?: 0, KEY_KICK_COUNT)
        } else {
            pref.putLong(0L, KEY_TIMER)
            pref.putInt(0, KEY_KICK_COUNT)
        }
        finish()
    }

    override fun updateChronometer() {
        super.updateChronometer()
        // This is the only place kickCount reaches the observed LiveData.
        kickCountLiveData.value = kickCount
    }

    fun openGuide() {
        val url = "https://site.example"
        startActivity(
            WebViewActivity.newIntent(
                this, "Guide of Kick Counter", Uri.withAppendedPath(
                    Uri.parse(url), "kick_counter/guide"
                ).toString()
            )
        )
    }

    override fun onHistoryVisibilityChanged(visible: Boolean) {
        binding.recordView.statusText.setText(if (visible) R.string.kick_counter_recording else R.string.kick_counter_done)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // dagger.android injection must come before super.onCreate so the @Inject prefs are set
        // before any base-class setup runs.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityKickCounterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra becomes an empty page source in the impression log.
        pageSource = intent.getStringExtra("page.source") ?: ""
        viewModel = ViewModelProvider(this).get(KickCounterViewModel::class.java)
        // The "vibrator" string is the Context.VIBRATOR_SERVICE name.
        vibrator = getSystemService("vibrator") as Vibrator
    }


    /**
     * The home/up button goes through syncChangedRecords, which saves or clears the session and
     * finishes the activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            syncChangedRecords()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        Blaster.logWithParam("page_impression_kick_counter", "page_source", pageSource)
        // The timestamp is stored in seconds, not milliseconds.
        homeNavMenuPref.setLastSeenTimestamp(MenuCardType.KICK_COUNTER, System.currentTimeMillis() / 1000)
    }

    /**
     * The input's first value becomes "page.source" and the second becomes "show_records".
     */
    class EditKicksContact : ActivityResultContract<Pair<String, Boolean>, Set<SimpleDate>?>() {

        override fun createIntent(context: Context, input: Pair<String, Boolean>): Intent {
            return Intent(context, KickCounterActivity::class.java).apply {
                this.putExtra("page.source", input.first)
                this.putExtra("show_records", input.second)
            }
        }

        /**
         * Returns null for a result other than OK, a missing intent, or a missing or empty
         * "changed_days" extra. Otherwise that string is read as a JSON set of strings, and
         * entries that SimpleDate.parse turns into null are dropped: three strings with one
         * unparseable give a two-element set, and all unparseable give an empty set, not null.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Set<SimpleDate>? = if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.getStringExtra("changed_days")?.let {
                if (TextUtils.isEmpty(it)) {
                    null
                } else {
                    Gson()
                        .fromJson<HashSet<String>>(it, object : TypeToken<HashSet<String>>() {}.type)
                        .mapNotNull { s -> SimpleDate.parse(s) }
                        .toSet()
                }
            }
        } else {
            null
        }

    }
    companion object {
        /**
         * Note that TimerPref's put calls take the value first and this key second.
         */
        private const val KEY_TIMER = "key.kick.timer"
        private const val KEY_KICK_COUNT = "key.kick.count"

        /**
         * Unlike EditKicksContact, this intent carries no "show_records" extra.
         */
        @JvmStatic
        fun createIntent(context: Context, pageSource: String): Intent =
            Intent(context, KickCounterActivity::class.java).putExtra("page.source", pageSource)
    }
}
