/*
 * Runs the debug screen: onCreate injects dependencies, binds the views and fills them from
 * DebugPref and TutorialPrefs, while the listener classes beside it act on its public fields and
 * describe methods. onResume resyncs the contraction chronometer with the start time kept in
 * TimerPref. FromHTMLTask checks that fetched article HTML parses, DownloadTask saves a fetched
 * image to the gallery through fetchUrl, and the companion holds static counters for a recursive
 * view-depth measure.
 */
package com.weldetra.android.kaylee.ui.debug

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.provider.Settings
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.WorkerThread
import androidx.appcompat.app.ActionBar
import butterknife.ButterKnife
import butterknife.InjectView
import com.facebook.common.internal.Preconditions
import com.weldetra.android.kaylee.api.article.ArticleApi
import com.weldetra.android.kaylee.api.base.NurtureBaseResponse
import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.event.DummyEvent
import com.weldetra.android.kaylee.model.Article
import com.weldetra.android.kaylee.model.ArticleManager
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.prefs.DebugPref
import com.weldetra.android.kaylee.prefs.TimerPref
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.sync.Puller
import com.weldetra.android.kaylee.sync.Pusher
import com.weldetra.android.kaylee.ui.widget.NurtureSafeLoadingAsyncTask
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.utils.HtmlTagHandler
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.file.PhotoStore
import com.google.android.material.textfield.TextInputEditText
import dagger.android.AndroidInjection
import java.io.IOException
import javax.inject.Inject
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

/**
 * Activity of the debug screen.
 */
open class DebugActivity : BaseActivity() {

  /**
   * startRequest enqueues the content request with a type mapping; onSuccess parses each returned
   * article and logs the ids that were empty or failed.
   */
  inner class FromHTMLTask(activity: DebugActivity) : NurtureSafeLoadingAsyncTask<NurtureDictionaryResponse>(activity) {

    override fun onSuccess(res: NurtureDictionaryResponse?, rawResponse: retrofit2.Response<*>?) {
      val response = res as NurtureDictionaryResponse
      val articles = response.objectMapping["articles"] as Array<Article>

      try {
        Thread.sleep(10)
      } catch (ex: InterruptedException) {
        ex.printStackTrace()
      }

      // Both are space-separated id lists, e.g. empty articles 3 and 7 give "3 7 ".
      var emptySummary = ""
      var failureSummary = ""
      for (article in articles) {
        if (article.content == null) {
          // Null content counts as empty only while timeRemoved is 0; articles with a nonzero
          // timeRemoved are skipped without a log line.
          if (article.timeRemoved == 0L) {
            emptySummary += "${article.id} "
            Timber.i("Empty content for article: ${article.id}" + article.toString())
          }
        } else {
          Timber.i("Loading article: ${article.title}")
          try {
            // The parsed result is discarded: this only tests that parsing with HtmlTagHandler
            // does not throw.
            Html.fromHtml(article.content, null, HtmlTagHandler())
          } catch (e: Exception) {
            failureSummary = "$failureSummary${article.id} "
            Timber.d("Fail to load article:\n" + article.toString())
          }
        }
      }

      // print summary
      Timber.d("empty summary :$emptySummary")
      Timber.d("failed summary :$failureSummary")
    }

    override fun onFinish() {

    }

    override fun startRequest() {
      val callback = getCallback()
      // The "articles" key must match the one onSuccess reads, so the response maps it to
      // Array<Article> and the cast there holds.
      callback.objectClasses = hashMapOf("articles" to Array<Article>::class.java)
      articleApi.testAllContent()
          .enqueue(callback)
    }
  }

  @InjectView(R.id.device_id)
  lateinit var deviceIdTxv: TextView

  @InjectView(R.id.show_all_random_home_card)
  lateinit var showAllRandomHomeCardSwitch: Switch

  @InjectView(R.id.announce_icon_edit)
  lateinit var announceIconEdit: TextInputEditText

  @InjectView(R.id.announce_text_edit)
  lateinit var announceTextEdit: TextInputEditText

  @InjectView(R.id.announce_bg_edit)
  lateinit var announceBgEdit: TextInputEditText

  @InjectView(R.id.announce_dark_mode_yes)
  lateinit var announceDarkModeYes: RadioButton

  @InjectView(R.id.announce_dark_mode_no)
  lateinit var announceDarkModeNo: RadioButton

  @InjectView(R.id.announce_arrow_yes)
  lateinit var announceArrowYes: RadioButton

  @InjectView(R.id.announce_arrow_no)
  lateinit var announceArrowNo: RadioButton

  @InjectView(R.id.announce_show_yes)
  lateinit var announceShowYes: RadioButton

  @InjectView(R.id.announce_show_no)
  lateinit var announceShowNo: RadioButton

  @Inject
  lateinit var articleApi: ArticleApi
  @Inject
  lateinit var okHttpClient: OkHttpClient
  @Inject
  lateinit var articleManager: ArticleManager
  @Inject
  lateinit var photoStore: PhotoStore
  @Inject
  lateinit var userManager: UserManager
  @Inject
  lateinit var pusher: Pusher
  @Inject
  lateinit var puller: Puller
  @Inject
  lateinit var dbModel: DbModel
  @Inject
  lateinit var timerPref: TimerPref
  @InjectView(R.id.timer_view_contraction)
  lateinit var contractionTimer: Chronometer
  /**
   * Created by hand in onCreate.
   */
  lateinit var debugPref: DebugPref
  lateinit var tutorialPrefs: TutorialPrefs
  @Inject
  lateinit var context: Context

  val handler = Handler()

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection comes before super.onCreate and everything else, so the @Inject fields are set
    // before this method reads context or userManager.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    val actionBar: ActionBar = Preconditions.checkNotNull(supportActionBar)
    actionBar.setDisplayShowHomeEnabled(false)
    actionBar.setDisplayHomeAsUpEnabled(true)

    setContentView(R.layout.debug_fragment)
    // Must follow setContentView: it resolves the @InjectView ids in the inflated layout, and
    // every view access below needs it.
    ButterKnife.inject(this)

    // Show device ID information
    val deviceId = Settings.Secure.getString(contentResolver,
        Settings.Secure.ANDROID_ID)
    deviceIdTxv.text = deviceId

    // Set up listener for device id
    deviceIdTxv.setOnClickListener {
      val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
      clipboard.setPrimaryClip(ClipData.newPlainText("device id", deviceId))
    }

    // Set up the switch for home card randomization
    debugPref = DebugPref(context)
    // debugPref is built just above this first read of DebugPref.preferences. The switch starts
    // from the stored flag, default false, and each toggle is written straight back under the same
    // key.
    showAllRandomHomeCardSwitch.isChecked = DebugPref.preferences.get().getBoolean(
        "_debugShowAllHomeCard", false)
    showAllRandomHomeCardSwitch.setOnCheckedChangeListener { _, isChecked ->
      DebugPref.preferences.get()
          .edit()
          .putBoolean("_debugShowAllHomeCard", isChecked)
          .apply()
    }

    // Must be set before describeReshow and describeForceAtW20 run below, since both read
    // brIntentQuestionLastShown from it.
    tutorialPrefs = TutorialPrefs(this)
    val openTime: TextView = findViewById(R.id.increase_open_time)
    openTime.text = "Increase app open time. Current is: ${tutorialPrefs.openAppTimes}"

    // ResetReshowListener and ResetForceAtW20Listener rewrite these labels with the same describe
    // methods after resetting.
    findViewById<TextView>(R.id.br_intent_question_reshow).text =
        describeReshow()
    findViewById<TextView>(R.id.br_intent_question_force_at_w20).text =
        describeForceAtW20()

    // Announcement settings
    announceIconEdit.setText(DebugPref.preferences.get().getString(
        "_debugAnnouncementIcon",
        "https://assets.example/icon/promo.png"))
    announceTextEdit.setText(DebugPref.preferences.get().getString(
        "_debugAnnouncementText",
        "Finish the steps now and get your FREE Breast Pump today! "))
    announceBgEdit.setText(DebugPref.preferences.get().getString(
        "_debugAnnouncementBgColor",
        "#e4f6df"))
    // Each yes/no pair gets the stored flag and its negation, so one button of the pair is
    // checked, the 'no' one when nothing is stored; SaveAnnouncementListener reads back only the
    // 'yes' buttons.
    announceDarkModeYes.isChecked = DebugPref.preferences.get().getBoolean(
        "_debugAnnouncementDarkMode",
        false)
    announceDarkModeNo.isChecked = !DebugPref.preferences.get().getBoolean(
        "_debugAnnouncementDarkMode",
        false)
    announceArrowYes.isChecked = DebugPref.preferences.get().getBoolean(
        "_debugAnnouncementRightArrow",
        false)
    announceArrowNo.isChecked = !DebugPref.preferences.get().getBoolean(
        "_debugAnnouncementRightArrow",
        false)
    announceShowYes.isChecked = DebugPref.preferences.get().getBoolean(
        "_debugAnnouncementShow",
        false)
    announceShowNo.isChecked = !DebugPref.preferences.get().getBoolean(
        "_debugAnnouncementShow",
        false)
  }

  /**
   * past is whole days since brIntentQuestionLastShown, taken as epoch seconds: now 1,000,000 s
   * and last shown 827,200 s give 172,800 / 86,400 = 2; after a reset to 0 it counts days since
   * the epoch. pregDay is computed only for PREGNANCY status, otherwise it reads N/A.
   */
  fun describeForceAtW20(): String =
      "BrIntent-ForceAtW20 (w20Shown=${TutorialPrefs.prefsSupplier.get().getBoolean("brIntentQuestionForceAtW20Shown", false)}" +
          ", past=${(System.currentTimeMillis() / 1000 - tutorialPrefs.brIntentQuestionLastShown) / (60*60*24)}" +
          ", pregDay=" +
          (
              if (userManager.pregnancyStatus == Pregnancy.Status.PREGNANCY)
                SimpleDate.now().daysBetween(userManager.getLastPeriodDate()) else "N/A"
          ) +
          ")"

  /**
   * Same past arithmetic as describeForceAtW20, paired with the canReshow flag read from the
   * shared prefs supplier.
   */
  fun describeReshow(): String  =
      "BrIntent-Reshow (canReshow=${TutorialPrefs.prefsSupplier.get().getBoolean("brIntentQuestionCanReshow", false)}, " +
          "past=${(System.currentTimeMillis() / 1000 - tutorialPrefs.brIntentQuestionLastShown) / (60*60*24)})"

  override fun onDestroy() {
    super.onDestroy()
    // Drops the view bindings made by ButterKnife.inject in onCreate.
    ButterKnife.reset(this)
  }

  @Throws(Exception::class)
  fun onEvent(@Suppress("UNUSED_PARAMETER") event: DummyEvent) {
    throw Exception()
  }

  /**
   * The Up arrow enabled in onCreate finishes the activity; every other item goes to the
   * superclass.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        finish()
        return true
      }
    }

    return super.onOptionsItemSelected(item)
  }

  override fun onResume() {
    super.onResume()
    // Stopping and rebasing first leaves the chronometer at 00:00 when no timer is running.
    contractionTimer.stop()
    contractionTimer.base = SystemClock.elapsedRealtime()

    // The pref holds the timer's wall-clock start in milliseconds; 0 or less means no contraction
    // is being timed.
    val startMillis = timerPref.getLong("key.contraction.timer")
    if (startMillis > 0) { // a contraction timer is running
      // Turns wall-clock elapsed time into an elapsedRealtime base: a start 90,000 ms ago gives
      // base = elapsedRealtime() - 90,000, so it shows 01:30 and keeps counting.
      contractionTimer.base =
          SystemClock.elapsedRealtime() - (System.currentTimeMillis() - startMillis)
      contractionTimer.start()
    }
  }

  /**
   * Debug "save to album": downloads the image at the given URL and adds it to the device's
   * pictures, then toasts where it went.
   */
  class DownloadTask(private val activity: DebugActivity) : android.os.AsyncTask<String, Void, Void?>() {
    /**
     * Uses only urls[0]. A failed request or an undecodable body returns early with no message;
     * otherwise the image is inserted into MediaStore and its URI, null if the insert fails, is
     * posted to the UI thread. Always returns null.
     */
    @Deprecated("AsyncTask")
    override fun doInBackground(vararg urls: String): Void? {
      val response = fetchUrl(activity.okHttpClient, urls[0]) ?: return null
      // use closes the response on every exit, including the early return below.
      response.use {
        val bitmap = android.graphics.BitmapFactory.decodeStream(it.body?.byteStream()) ?: return null
        val uri = android.provider.MediaStore.Images.Media.insertImage(
          activity.contentResolver, bitmap, "debug", null)
        activity.postOnUiThreadIntString(0, "Saved: $uri")
      }
      return null
    }
  }

  companion object {
    @JvmField
    var viewDepth = 0
    @JvmField
    var maxViewDepth = 0

    /**
     * Blocking, so it must run off the main thread. Any HTTP status comes back as a Response the
     * caller must close; only an IOException is logged and becomes null.
     */
    @JvmStatic
    @WorkerThread
    fun fetchUrl(httpClient: OkHttpClient, url: String): Response? {
      val resp: Response?
      try {
        resp = httpClient.newCall(Request.Builder().url(url).build()).execute()
        return resp
      } catch (e: IOException) {
        Timber.w(e)
      }
      return null
    }

    /**
     * viewDepth rises on entry and falls on exit, so it returns to its starting value;
     * maxViewDepth keeps the deepest level reached and is never lowered here, so it carries over
     * between calls. A layout holding a layout holding a TextView, starting from 0, gives 3.
     */
    @JvmStatic
    fun measureViewDepth(v: View) {
      viewDepth++
      if (viewDepth > maxViewDepth) {
        maxViewDepth = viewDepth
      }
      if (v is ViewGroup) {
        // The range is empty for a childless group, so leaves and empty groups add only their own
        // level.
        for (i in 0..v.childCount - 1) {
          measureViewDepth(v.getChildAt(i))
        }
      }
      viewDepth--
    }
  }
}
