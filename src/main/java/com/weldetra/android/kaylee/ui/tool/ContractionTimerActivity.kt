/*
 * Runs a contraction timer screen on top of TimerRecordBaseActivity, switching between a launch
 * view and a theme view that shows a chronometer, animations and background music. The base class
 * calls the overridden hooks. markStartTime saves the contraction start, getTimerRecord turns the
 * elapsed time into a TimerRecord, and onTimerReset turns that start into the interval start.
 * onRecordsChanged and onHistoryShown switch the screen between recording and interval modes. Both
 * start times are kept in TimerPref, so initView can restore the state after the activity is
 * recreated. An empty history for the current pregnancy clears them again.
 */
package com.weldetra.android.kaylee.ui.tool

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Chronometer
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import app.click.ClickActionListener
import app.notify.ContractionAnimatorListener
import app.notify.ContractionClickListener
import app.notify.ContractionTickListener
import app.notify.TimerSpanClickListener
import com.weldetra.android.databinding.ActivityContractionTimerBinding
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

class ContractionTimerActivity : TimerRecordBaseActivity() {

  /**
   * Only the shared defaultTheme instance is used; its name and musicUrl go to
   * ContractionMusicService when recording starts.
   */
  data class Theme(
    val name: String = "meditation",
    val musicUrl: String = "https://pic.app.example/assets/contraction_timer/contraction-timer-music.mp3",
    val picUrl: String = "https://pic.app.example/assets/contraction_timer/bg_rainforest.jpg"
  )

  var hasPendingStart = false

  /**
   * Runs linearly from 0 to 1 over 60,000 ms and restarts forever, so one cycle per minute; for
   * example, 15 s into a cycle the value is 0.25.
   */
  private val timerAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
    duration = 60000
    interpolator = LinearInterpolator()
    repeatMode = ValueAnimator.RESTART
    repeatCount = ValueAnimator.INFINITE
  }

  override lateinit var viewModel: ContractionTimerViewModel
  @Inject
  lateinit var pref: TimerPref
  @Inject
  lateinit var homeNavMenuPref: HomeNavMenuPref
  private lateinit var pageSource: String
  /**
   * Epoch millis at which the current interval began, copied from startMillis in onTimerReset; 0
   * means there is no interval, and the value is mirrored under the interval pref key.
   */
  private var intervalStartMillis = 0L

  lateinit var binding: ActivityContractionTimerBinding

  /**
   * Removing all update listeners first keeps repeated calls from stacking
   * ContractionAnimatorListener instances, and start() begins the one-minute cycle again from 0.
   */
  override fun onRecordsChanged() {
    binding.themeView.cycleBg.animatorSet.resume()
    timerAnimator.removeAllUpdateListeners()
    timerAnimator.addUpdateListener(ContractionAnimatorListener(this))
    timerAnimator.start()
    binding.themeView.timerHint.setText(R.string.contraction_time)
    binding.themeView.contractionTimer.visibility = View.VISIBLE
    binding.themeView.maxTimer.visibility = View.INVISIBLE
    binding.themeView.relieveHint.setText(R.string.contraction_timer_relieve_hint)
    binding.themeView.timerButtonHint.setText(R.string.stop)
    binding.themeView.timerButton.setImageResource(2131232175)

    // The music service is started only when it is not already running, so a second call does not
    // send another start action.
    if (!ContractionMusicService.running) {
      val intent = Intent(this, ContractionMusicService::class.java)
      intent.putExtra(
        "com.weldetra.android.nurture.contraction.music.action",
        "com.weldetra.android.nurture.contraction.music.start"
      )
      intent.putExtra("com.weldetra.android.nurture.contraction.music.name", defaultTheme.name)
      intent.putExtra("com.weldetra.android.nurture.contraction.music.url", defaultTheme.musicUrl)
      startService(intent)
    }
  }

  /**
   * pause() keeps both animations at their current position, so onRecordsChanged can resume the
   * background animation from there.
   */
  override fun onHistoryShown() {
    binding.themeView.cycleBg.animatorSet.pause()
    timerAnimator.pause()
    binding.themeView.contractionTimer.visibility = View.INVISIBLE
    binding.themeView.maxTimer.visibility = View.VISIBLE
    binding.themeView.relieveHint.setText(R.string.contraction_timer_interval_hint)
    binding.themeView.timerButtonHint.setText(R.string.start)
    binding.themeView.timerButton.setImageResource(R.drawable.ic_btn_start_contractions)

    if (ContractionMusicService.running) {
      stopService(Intent(this, ContractionMusicService::class.java))
    }
  }

  override val historyView: FragmentContainerView get() = binding.historyView

  override val startButton: ImageView get() = binding.launchView.startButton

  override val chronometer: Chronometer get() = binding.themeView.contractionTimer

  override val stopButton: ImageView get() = binding.themeView.timerButton

  override fun observeViewModel() {
    super.observeViewModel()
    // The timer is reset only when the list is empty, loading is not in progress and the selected
    // pregnancy is the current one; an empty list for another pregnancy, or one seen mid-load,
    // leaves a running timer alone.
    viewModel.historyItems.observe(this, {
      if (it.isEmpty() && viewModel.loadingState.value != true
        && viewModel.selectedPregnancy.value == viewModel.currentPregnancy.value
      ) {
        // reset timer
        stopService(Intent(this, ContractionMusicService::class.java))
        binding.themeView.root.visibility = View.GONE
        binding.launchView.root.visibility = View.VISIBLE
        startMillis = 0L
        intervalStartMillis = 0L
        // Both keys are zeroed, so the next initView finds nothing to restore and the launch view
        // stays visible.
        pref.putLong(0L, "key.contraction.timer")
        pref.putLong(0L, "key.contraction.interval")
      }
    })
  }

  /**
   * Times are converted to whole seconds by integer division; for example, startMillis 1,000,500
   * and now 1,065,900 give startTime 1000 and duration 65. Each call makes a fresh UUID, so two
   * calls give two distinct records.
   */
  override fun getTimerRecord(): TimerRecord {
    val now = System.currentTimeMillis()
    val startSeconds = startMillis / 1000L
    val durationSeconds = (now - startMillis) / 1000L
    val record = TimerRecord()
    record.uuid = UUID.randomUUID().toString()
    record.startTime = startSeconds
    record.duration = durationSeconds
    // contraction record type
    record.type = 2
    // One timestamp is used for both created and modified, so a new record starts with equal
    // values.
    val timestamp = TimeUtil.now()
    record.timeCreated = timestamp
    record.timeModified = timestamp
    return record
  }

  fun onExit() {
    finish()
  }

  /** Back and the back arrows sync and leave, as on the kick counter. */
  override fun syncChangedRecords() {
    // The base sync runs before finish() is called, so changes are handed off while the activity
    // is still alive.
    super.syncChangedRecords()
    onExit()
  }

  /**
   * Also called from initView to restore the theme view when a saved timer or interval is found.
   */
  override fun onViewModelReady() {
    binding.launchView.root.visibility = View.GONE
    binding.themeView.root.visibility = View.VISIBLE
  }

  override fun onTimerStarted() {
    Blaster.logWithParam("button_click_contraction_timer_detail_page", "type", "start")
  }

  override fun onTimerStopped() {
    Blaster.logWithParam("button_click_contraction_timer_detail_page", "type", "stop")
  }

  /**
   * The finished contraction's start becomes the interval start, and the timer key is cleared, so
   * a recreated activity restores into interval mode rather than a running contraction.
   */
  override fun onTimerReset() {
    intervalStartMillis = startMillis
    pref.putLong(0L, "key.contraction.timer")
    pref.putLong(intervalStartMillis, "key.contraction.interval")
  }

  /**
   * Stores the startMillis left by the base implementation and clears the interval, since a
   * running contraction ends the interval.
   */
  override fun markStartTime() {
    super.markStartTime()
    pref.putLong(startMillis, "key.contraction.timer")
    pref.putLong(0L, "key.contraction.interval")
  }

  /**
   * Restore order matters: if both keys are non-zero, loadingState ends false because the interval
   * branch runs last. If both are 0, the launch view stays visible.
   */
  override fun initView() {
    val savedStartMillis = pref.getLong("key.contraction.timer")
    if (savedStartMillis > 0L) {
      onViewModelReady()
      startMillis = savedStartMillis
      updateChronometer()
      viewModel.loadingState.value = true
    }

    intervalStartMillis = pref.getLong("key.contraction.interval")
    if (intervalStartMillis > 0L) {
      onViewModelReady()
      viewModel.loadingState.value = false
    }

    // The theme index is reset to 0 on every initView, before the base setup runs.
    pref.putInt(0, "key.contraction.theme")
    super.initView()

    // The bar is hidden when the baby app is installed, but its click listener is set either way.
    binding.launchView.promoteBabyBar.root.run {
      if (IntentUtils.isBabyAppInstalled(this@ContractionTimerActivity)) {
        visibility = View.GONE
      }
      setOnClickListener(
        ContractionClickListener(
          this@ContractionTimerActivity,
          0
        )
      )
    }

    with(binding.launchView) {
      backButton.setOnClickListener(
        ContractionClickListener(
          this@ContractionTimerActivity,
          1
        )
      )
      infoButton.setOnClickListener(
        ContractionClickListener(
          this@ContractionTimerActivity,
          2
        )
      )
      val hint = getString(R.string.contraction_timer_info_hint)
      val spanText = SpannableString(hint)
      // The "#" in the hint marks the one character that the icon and the click target cover.
      val start = hint.indexOf("#")

      val drawable = ContextCompat.getDrawable(
        this@ContractionTimerActivity,
        R.drawable.ic_info_green
      )
      if (drawable != null) {
        infoHint.run {
          // A square the height of a text line keeps the icon the same size as the surrounding
          // text.
          drawable.setBounds(0, 0, lineHeight, lineHeight)
          val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
          spanText.setSpan(imageSpan, start, start + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

          val clickSpan = ClickSpan(TimerSpanClickListener(this@ContractionTimerActivity, 0))
          spanText.setSpan(clickSpan, start, start + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

          // ClickSpan only receives taps when the TextView has a LinkMovementMethod.
          movementMethod = LinkMovementMethod.getInstance()
          text = spanText
        }
      }
    }

    with(binding.themeView) {
      backBtn.setOnClickListener(
        ContractionClickListener(
          this@ContractionTimerActivity,
          3
        )
      )
      muteButton.setOnClickListener(
        ClickActionListener(
          4,
          this@ContractionTimerActivity, this
        )
      )
      infoBtn.setOnClickListener(
        ContractionClickListener(
          this@ContractionTimerActivity,
          4
        )
      )

      // Starting and then pausing at once leaves the animator set at its beginning, so
      // onRecordsChanged can later resume it.
      cycleBg.animatorSet.start()
      cycleBg.animatorSet.pause()
      cycleBg.setColor(Color.WHITE)

      seekBar.setShowProgress(false)
      contractionTimer.onChronometerTickListener = ContractionTickListener(
        this@ContractionTimerActivity
      )
    }
  }

  override fun onHistoryExpanded() {
    Blaster.dispatch(
      "page_impression_contraction_timer_records",
      null
    )
  }

  /**
   * The title shows the recording label only while history is visible and is blanked otherwise.
   */
  override fun onHistoryVisibilityChanged(visible: Boolean) {
    if (visible) {
      binding.themeView.themeTitle.setText(R.string.kick_counter_recording)
    } else {
      binding.themeView.themeTitle.text = ""
    }
  }

  /**
   * Appends the guide path to the base URI and opens it in WebViewActivity with a fixed title.
   */
  fun openGuide() {
    val uri = Uri.parse("https://app.example")
    val path = Uri.withAppendedPath(uri, "contraction_timer/guide").toString()
    val intent = WebViewActivity.newIntent(this, "Guide of Contraction Timer", path)
    startActivity(intent)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection comes before super.onCreate, so pref and homeNavMenuPref are set before any
    // base-class setup that might use them.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)

    binding = ActivityContractionTimerBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // A missing source extra becomes an empty string, so the impression log in onResume always has
    // a value.
    pageSource = intent.getStringExtra("page.source") ?: ""
    viewModel = ViewModelProvider(
      this
    )[ContractionTimerViewModel::class.java]
  }

  companion object {
    private val defaultTheme = Theme()

    @JvmStatic
    fun createIntent(context: Context, pageSource: String): Intent =
      Intent(context, ContractionTimerActivity::class.java).putExtra("page.source", pageSource)
  }

  override fun onResume() {
    super.onResume()
    Blaster.logWithParam(
      "page_impression_contraction_timer",
      "page_source", pageSource
    )
    // The last-seen time is saved in epoch seconds, not millis.
    homeNavMenuPref.setLastSeenTimestamp(
      MenuCardType.CONTRACTIONS,
      System.currentTimeMillis() / 1000
    )
  }

  /**
   * Launches this screen with the page source and the show_records flag from the input pair. On
   * return, it yields the days whose records changed, or null when the result is not OK, no intent
   * came back or the JSON string is empty.
   */
  class EditContractionsContact : ActivityResultContract<Pair<String, Boolean>, Set<SimpleDate>?>() {
    override fun createIntent(context: Context, input: Pair<String, Boolean>) =
      Intent(context, ContractionTimerActivity::class.java)
        .putExtra("page.source", input.first)
        .putExtra("show_records", input.second)

    override fun parseResult(
      resultCode: Int,
      intent: Intent?
    ): Set<SimpleDate>? = if (resultCode == Activity.RESULT_OK && intent != null) {
      val changedDaysJson = intent.getStringExtra("changed_days")
      if (!TextUtils.isEmpty(changedDaysJson)) {
        val changedDaysType = object : TypeToken<HashSet<String>>() {}.type
        // The extra holds a JSON array of strings, which is read into a HashSet, so duplicate
        // entries are collapsed.
        val changedDay: Set<String> = Gson().fromJson<HashSet<String>>(changedDaysJson, changedDaysType)

        // Strings that SimpleDate.parse cannot turn into a date give null and are dropped by
        // mapNotNull, so the set can be smaller than the JSON array.
        changedDay.mapNotNull { SimpleDate.parse(it) }.toSet()
      } else {
        null
      }
    } else {
      null
    }
  }
}
