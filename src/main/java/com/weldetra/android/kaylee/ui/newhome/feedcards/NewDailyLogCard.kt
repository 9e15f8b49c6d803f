/*
 * Builds and shows the home feed card that holds a horizontal bar of shortcut entries (log,
 * dashboard, insights, timers and so on) for one date. The companion's loadDailyLog runs off the
 * main thread: it reads the day's data, counts and plans, then picks and orders the entries into
 * an immutable NewDailyLogCardData. setData hands that data to a fresh EntryAdapter, which creates
 * one EntryItemViewHolder per entry and uses the premium layout for the LUCKY_SPIN and GO_PREMIUM
 * slots. Tapping an entry runs EntryItem.performAction. The kick and contraction holders register
 * on Train so that HomeTimerUpdateEvent posts redraw their running chronometers, and TimerPref
 * start times above zero mark a running timer.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.Arguments
import com.weldetra.android.R
import com.weldetra.android.freeway.premium.Constants
import com.weldetra.android.freeway.premium.RNUserPlanManager
import com.weldetra.android.freeway.premium.model.UserPlans
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.kaylee.dailydata.DailyDataChangeManager
import com.weldetra.android.kaylee.dailydata.DailyDataIndicatorScore
import com.weldetra.android.kaylee.dailydata.summary.SummaryHelper
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.event.GoRegistryTabEvent
import com.weldetra.android.kaylee.event.HomeTimerUpdateEvent
import com.weldetra.android.kaylee.event.UpdateHomeEvent
import com.weldetra.android.kaylee.event.daily.StartDailyActivityEvent
import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.model.TimerRecord
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.prefs.TimerPref
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dashboard.DashboardActivity
import com.weldetra.android.kaylee.ui.dashboard.DashboardHelper
import com.weldetra.android.kaylee.ui.genius.InsightFragment
import HomeFeedListViewModel
import com.weldetra.android.kaylee.ui.newhome.HomeTutorialViewModel
import com.weldetra.android.kaylee.ui.timelapse.TimelapseActivity
import com.weldetra.android.kaylee.ui.tool.ContractionMusicService
import com.weldetra.android.kaylee.ui.tool.ContractionTimerActivity
import com.weldetra.android.kaylee.ui.tool.KickCounterActivity
import com.weldetra.android.kaylee.ui.widget.AnimRippleBg
import com.weldetra.android.kaylee.ui.widget.CircularProgressBar
import com.weldetra.android.kaylee.utils.IntentUtils
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.kaylee.utils.TrimesterUtils
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import com.weldetra.log.Blaster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.HomeFeed

/**
 * The card view is a BaseFeedCard whose content is inflated once in init, and it is bound again
 * through setData each time the feed delivers new card data.
 */
class NewDailyLogCard(
    context: Context
) : BaseFeedCard(context) {
    companion object {
    /**
     * Must not run on the main thread: it reads the database and blocks on the plans stream, and
     * it returns a finished NewDailyLogCardData for the date.
     */
    @WorkerThread
    fun loadDailyLog(
      date: SimpleDate,
      userPrefs: UserPref,
      appPrefs: AppPrefs,
      tutorialPrefs: TutorialPrefs,
      pregnancyStatusManager: PregnancyStatusManager,
      userManager: UserManager,
      planManager: RNUserPlanManager,
      dashboardHelper: DashboardHelper,
      dbModel: DbModel
    ): NewDailyLogCardData {
      // Insights are fetched before anything else because only their count survives into the card
      // data, after the premium filter further down.
      val insights = dbModel.getInsightList(date)
      val medsString = userPrefs.getMedsString()
      // Starts as an empty object, so a null or unparsable meds string behaves as if no meds are
      // set up and is only logged, not thrown.
      var meds = JSONObject()
      if (medsString != null) {
        try {
          meds = JSONObject(medsString)
        } catch (e: JSONException) {
          Timber.e("Error parsing meds string")
        }
      }
      Timber.v("loadDailylog start %s", date.toString())
      val dailyDatas = dbModel.getDailyDataList(date)
      val dataleft = ArrayList<DailyData>()
      val datasWithComments = ArrayList<DailyData>()
      // Splits the day's entries: dataleft collects those that still count as unlogged and feeds
      // the indicator score below.
      for (data in dailyDatas) {
        if (SummaryHelper.hasComment(data)) {
          datasWithComments.add(data)
        }
        // A non-meds entry whose value does not count as logged goes straight to dataleft;
        // continue skips the meds check for it.
        if (!DailyDataChangeManager.isLogged(data.key, data.`val`) && !data.key.isMedsKey()) {
          dataleft.add(data)
          continue
        }
        // Every other entry, meds keys included, falls through to this check against the parsed
        // meds object, and entries that fail it are also counted as left.
        if (!DailyDataChangeManager.isMedsLogged(data, meds)) {
          dataleft.add(data)
          datasWithComments.add(data)
        }
      }

      val dashboardCount = dashboardHelper.getDashboardCount(date, dailyDatas)

      Timber.v("loadDailylog end %s", date.toString())


      val startTier = userPrefs.getTier() == 1
      val gestationalAge = pregnancyStatusManager.getStatus(date).gestationalAge

      // The score comes from the data keys configured for this date and pregnancy status together
      // with the entries still left; DAILY_LOG shows it as a progress ring when it is above zero.
      val score =
          DailyDataIndicatorScore(DdConfMgr.getDataKeys(DdConfMgr.getConfig(date, userManager, pregnancyStatusManager)), dataleft).getScore()

      val premiumContent = PremiumManager.isPremium()

      // Premium users count every insight, and everyone else counts only those that are not
      // locked. For example, 5 insights with 2 locked give 5 for premium and 3 otherwise.
      val unreadInsights = insights
          .filter {
            if (premiumContent) true else it.isLocked.not()
          }
      val insightsCount = unreadInsights.size

      // Blocks until the plans stream emits its first value. Any failure, including an empty
      // stream, leaves plans null, and the entry logic then treats it as having no discount.
      val plans: UserPlans? = try {
        planManager.getUserPlans().toBlocking().first()
      } catch (e: Throwable) {
        null
      }


      // Tier 1 is passed as startTier, and the gestational age drives the trimester choice inside
      // buildEntryItems.
      val entryItems = buildEntryItems(userManager, startTier, gestationalAge, date, premiumContent,
          plans, userPrefs, appPrefs, tutorialPrefs)

      return NewDailyLogCard.NewDailyLogCardData(
          date, score, dashboardCount, insightsCount, plans, entryItems
      )
    }

    /**
     * Picks which entries appear and in what order. The base list depends on tier, pregnancy state
     * and trimester. Past or future dates drop the live timers, and only today's non-premium view
     * outside the tutorial gets a leading LUCKY_SPIN or GO_PREMIUM slot.
     */
    private fun buildEntryItems(
      userManager: UserManager,
      startTier: Boolean,
      gestationalAge: Int,
      date: SimpleDate,
      premiumContent: Boolean,
      plans: UserPlans?,
      userPref: UserPref,
      appPrefs: AppPrefs,
      tutorialPrefs: TutorialPrefs
    ): MutableList<EntryItem> {
      val trimester = TrimesterUtils.getTrimester(gestationalAge)
      // Order matters because the bar shows entries left to right. Users not on tier 1 get no
      // DAILY_LOG entry. Ended pregnancies get only log, insights and dashboard. Full term and the
      // first two trimesters reorder the timers and registry, and the third trimester falls to the
      // last branch.
      val listWithoutSpin: MutableList<EntryItem> =
          if (!startTier) {
            mutableListOf(
                EntryItem.INSIGHTS, EntryItem.DASHBOARD, EntryItem.TIMELAPSE
            )
          } else if (userManager.isPregnancyEnded(date)) {
            mutableListOf(
                EntryItem.DAILY_LOG, EntryItem.INSIGHTS, EntryItem.DASHBOARD
            )
          } else if (userManager.isFullTerm(date)) {
            mutableListOf(
                EntryItem.DAILY_LOG, EntryItem.INSIGHTS, EntryItem.DASHBOARD, EntryItem.GLOW_BABY,
                EntryItem.TIMELAPSE, EntryItem.CONTRACTIONS, EntryItem.KICKS
            )
          } else if (trimester < 3) {
            mutableListOf(
                EntryItem.DAILY_LOG, EntryItem.INSIGHTS, EntryItem.DASHBOARD,
                EntryItem.BABY_REGISTRY,
                EntryItem.KICKS, EntryItem.CONTRACTIONS, EntryItem.TIMELAPSE, EntryItem.GLOW_BABY
            )
          } else {
            mutableListOf(
                EntryItem.DAILY_LOG,
                EntryItem.INSIGHTS, EntryItem.DASHBOARD, EntryItem.KICKS, EntryItem.CONTRACTIONS,
                EntryItem.GLOW_BABY, EntryItem.BABY_REGISTRY, EntryItem.TIMELAPSE
            )
          }
      // Entries are compared against today's SimpleDate by equality, so any other date counts as
      // not today.
      val today = SimpleDate.today()
      val entryItems =
      if (date != today) {
        listWithoutSpin
            .filter { it != EntryItem.KICKS && it != EntryItem.CONTRACTIONS }
            .toMutableList()
      } else if (premiumContent || tutorialPrefs.currentStep != -1) {
        return listWithoutSpin
      } else {
        // The reward date and the spin preferences decide whether the spin is still on offer.
        val luckyHuntRewardDate = SimpleDate.from(userPref.getLuckyHuntRewardDate())
        // Slot 0 is GO_PREMIUM while a discount is active; premiumDiscountTimeEnd is in seconds,
        // hence the ×1000. Otherwise it is GO_PREMIUM when the day difference is below 1 or above
        // 30, the spin count reaches 6, or the spin is hidden until a future time. Example: a
        // difference of 5 days, 2 spins and a hidden-until time in the past give LUCKY_SPIN.
        listWithoutSpin.add(0,
            if (plans != null && plans.premiumDiscount > 0 &&
                plans.premiumDiscountTimeEnd * 1000L > System.currentTimeMillis()
            ) {
              EntryItem.GO_PREMIUM
            } else if (today.getDiffInDays(luckyHuntRewardDate) < 1 || appPrefs.getLuckySpinCount() >= 6 ||
                today.getDiffInDays(luckyHuntRewardDate) > 30 || appPrefs.getLuckySpinHiddenUntil() > System.currentTimeMillis()
            ) {
              EntryItem.GO_PREMIUM
            } else {
              EntryItem.LUCKY_SPIN
            }
        )
        listWithoutSpin
      }

      // Only for tier 1 on today's date with a pregnancy not ended, and only when the stored
      // home_log_button info says should_show. show_position must lie within 0..size of the list,
      // or add throws IndexOutOfBoundsException.
      if (userPref.getTier() == 1 && date == today && !userManager.isPregnancyEnded(date) &&
          appPrefs.getAeroflowInfo() != null && appPrefs.getAeroflowInfo()!!.home_log_button != null &&
          appPrefs.getAeroflowInfo()!!.home_log_button.should_show
      ) {
        // insert at the position given by the aeroflow info
        entryItems.add(
            appPrefs.getAeroflowInfo()!!.home_log_button.show_position,
            EntryItem.BREAST_PUMP
        )

      }
      return entryItems
    }

    /**
     * Converts both millisecond values to whole seconds by integer division (for example 90,500 ms
     * becomes 90). It saves on the IO dispatcher in GlobalScope, so the write outlives the calling
     * view and the caller does not wait for it.
     */
    private fun autoSaveContractionRecord(dbModel: DbModel, startTimeInMillis: Long, stopTimeInMillis:
    Long) {
      GlobalScope.launch(Dispatchers.IO) {
        val record = TimerRecord.createContractionRecord(
            startTimeInMillis / DateUtils.SECOND_IN_MILLIS,
            stopTimeInMillis / DateUtils.SECOND_IN_MILLIS
        )
        dbModel.saveTimerRecord(record)
      }
    }

    /**
     * Same conversion and fire-and-forget save as the contraction record, plus the kick count read
     * by the caller.
     */
    private fun autoSaveKickRecord(
      dbModel: DbModel,
      startTimeInMillis: Long,
      stopTimeInMillis: Long,
      kickCount: Int
    ) {
      GlobalScope.launch(Dispatchers.IO) {
        val record = TimerRecord.createKickRecord(
            startTimeInMillis / DateUtils.SECOND_IN_MILLIS,
            stopTimeInMillis / DateUtils.SECOND_IN_MILLIS, kickCount
        )
        dbModel.saveTimerRecord(record)
      }
    }

    /**
     * Shows the two-hour kick reminder at most once per kick session. The tick listener calls this
     * every second past the limit, so the guard below is what keeps it from repeating.
     */
    private fun remindKickTooLong(context: Context, timerPref: TimerPref) {
      // A reminded time equal to the current start time means this session was already reminded.
      if (timerPref.getKickStartTime() == timerPref.getKickRemindedTime()) {
        return
      }
      val dialog = AlertDialog.Builder(context)
          .setMessage(com.weldetra.android.nurture.R.string.remind_kick_content)
          .setPositiveButton("Yes") { dialog, _ ->
            Blaster.logEvent("button_click_kick_counter_reminder", "type", "yes")
            context.startActivity(KickCounterActivity.createIntent(context, "reminder"))
            dialog.dismiss()
          }
          .setNegativeButton(com.weldetra.android.nurture.R.string.cancel) { dialog, _ ->
            Blaster.logEvent("button_click_kick_counter_reminder", "type", "cancel")
            dialog.cancel()
          }
          .create()
      dialog.show()
      Blaster.logEvent("page_impression_kick_counter_reminder")
      // Stored only after the dialog is shown; a new session has a different start time and can be
      // reminded again.
      timerPref.setKickRemindedTime(timerPref.getKickStartTime())
    }
  }
  /**
   * Attaches the layout to this view, so the findViewById lookups in findViewCached resolve
   * against the card's own children.
   */
  init {
    LayoutInflater.from(context).inflate(com.weldetra.android.nurture.R.layout.card_new_daily_log, this, true)
  }


  /**
   * The feed's holder just forwards each HomeFeed's data to setData.
   */
  override fun createViewHolder(): BaseFeedCard.BaseHomeFeedViewHolder {
    return object : BaseFeedCard.BaseHomeFeedViewHolder(this) {
      override fun bind(feed: HomeFeed) {
        this@NewDailyLogCard.setData(feed.data)
      }
    }
  }

  /**
   * Data of any other CardData type is ignored and the bar keeps its previous content.
   */
  fun setData(data: CardData) {
    if (data is NewDailyLogCardData) {
      // A new layout manager and adapter are set on every bind, so the whole bar is rebuilt rather
      // than diffed.
      findViewCached<RecyclerView>(R.id.entryBar)
          .layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
      // entryItems is copied with toMutableList, so changes the adapter makes to its list never
      // reach the card data object.
      findViewCached<RecyclerView>(R.id.entryBar)
          .adapter = EntryAdapter(
          context, data.entryItems.toMutableList(), data.date, data.score, data.dashboardCount,
          data.insightCount, data.plans)
    }
  }

  /**
   * Created on first lookup and never cleared; an entry lives as long as the card view.
   */
  private var viewCache: HashMap<Int, View>? = null
  /**
   * Looks up each id once and returns the cached view on later calls. A null result is not
   * remembered and is looked up again next time. The cast to T is unchecked, so the caller must
   * request the right view type.
   */
  private fun <T : View> findViewCached(id: Int): T {
    // Use internal viewCache so we can lazy access views.
    if (viewCache == null) viewCache = HashMap()

    var v = viewCache!![id]
    if (v == null) {
      v = findViewById<View>(id)
      viewCache!![id] = v
    }

    // Unchecked cast to the requested view type.
    @Suppress("UNCHECKED_CAST")
    return v as T
  }

  /**
   * Each entry has the label shown under its icon and the drawable used for that icon.
   */
  enum class EntryItem(val label: String, @DrawableRes val iconRes: Int) {
    LUCKY_SPIN("Lucky Spin", 2131232556),
    GO_PREMIUM("Go Premium", 2131232016),
    DAILY_LOG("Log", com.weldetra.android.nurture.R.drawable.ic_add_logs),
    BABY_REGISTRY("Registry", 2131231737),
    KICKS("Kicks", 2131231736),
    CONTRACTIONS("Contractions", 2131231732),
    TIMELAPSE("Timelapse", 2131231738),
    GLOW_BABY("Glow Baby", 2131231734),
    DASHBOARD("Dashboard", 2131231733),
    INSIGHTS("Insights", 2131231735),
    BREAST_PUMP("Breast Pump", 2131231731)
    ;

    /**
     * Runs the entry's tap action for the card's date. DASHBOARD needs an Activity context and
     * INSIGHTS needs a FragmentActivity context, or the casts throw.
     */
    fun performAction(context: Context,
        date: SimpleDate) {
      when (this) {
        DAILY_LOG -> {
          Blaster.logEvent("button_click_home_complete_logs")

          // Opens the daily data screen through Train for this date, with "log_card" as the
          // source.
          Train.getInstance().post(
              StartDailyActivityEvent(StartDailyActivityEvent.DailyActivityType.DAILY_DATA, date,
                  "log_card")
          )

          // Also advances the home tutorial past its log-card step, so a tap during the tutorial
          // moves it on.
          Train.getInstance().post(
              HomeTutorialViewModel.NextStepEvent(
                  HomeTutorialViewModel.Step.T1_LOG_CARD.order, false,
                  label)
          )
        }

        DASHBOARD -> {
          // Started for a result with request code 2000, so the hosting activity receives the
          // result.
          Blaster.logEvent("button_click_home_dashboard")
          (context as Activity).startActivityForResult(
              DashboardActivity.createIntent(context, date, "homepage"),
              2000
          )
        }

        INSIGHTS -> {
          Blaster.logEvent("button_click_home_insights")
          // The insight sheet is keyed by the date string and shown under the "insight" fragment
          // tag.
          InsightFragment.newInstance(date.toString())
              .show((context as FragmentActivity).supportFragmentManager, "insight")
        }

        BABY_REGISTRY -> {
          Train.getInstance().post(GoRegistryTabEvent())
          Blaster.logEvent(
              "button_click_go_glow_registry_home", "page_source",
              "homepage_log_card"
          )
        }

        KICKS -> {
          Blaster.logEvent("button_click_kick_counter", "page_source", "homepage")
          // The "new" tag is cleared before launch, so later binds from shouldShowKickNewTag stop
          // showing it.
          TimerPref(context).setShowKickNewTag(false)
          // The source string tells the timer screen whether a session is already running (start
          // time above zero).
          context.startActivity(
              KickCounterActivity.createIntent(
                  context, if (TimerPref(context).getKickStartTime() <= 0L) "homepage" else "timer_homepage"
              )
          )
        }

        CONTRACTIONS -> {
          Blaster.logEvent("button_click_contraction_timer", "page_source", "homepage")
          TimerPref(context).setShowContractionNewTag(false)
          context.startActivity(
              ContractionTimerActivity.createIntent(
                  context, if (TimerPref(context).getContractionStartTime() <= 0L) "homepage" else "timer_homepage"
              )
          )
        }

        TIMELAPSE -> {
          context.startActivity(
              TimelapseActivity.createIntent(context, "homepage")
          )
        }

        GLOW_BABY -> {
          if (IntentUtils.isGlowBabyInstalled(context)) {
            IntentUtils.openGlowBaby(context as Activity)
          } else {
            Blaster.logEvent(
                "button_click_download_app", "app_name", "com.weldetra.android.baby",
                "page_source", "homepage_daily_log_Card"
            )
            IntentUtils.openGlowBabyInStore(context, "home")
          }
        }

        // Opens the spin offer screen with an empty map for each argument.
        LUCKY_SPIN -> {
          Blaster.logEvent("button_click_home_lucky_spin")
          RNShellActivity.start(
              context, "/offers/lucky_spin?page_source=home_floating_button", Arguments.createMap(),
              Arguments.createMap()
          )
          // Hides the spin for one day. On the next build the future hidden-until time makes
          // buildEntryItems choose GO_PREMIUM for slot 0.
          AppPrefs.getInstance(context.applicationContext)?.let {
            it.setLuckySpinHiddenUntil(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1))
            it.save()
          }
          // Asks the home screen to reload so the entry bar is rebuilt with the new slot.
          Train.getInstance().post(UpdateHomeEvent(true, true, null))
        }

        GO_PREMIUM -> {
          PremiumManager.goPremium(context, Constants.FeatureTag.GENERAL.tag, "log_card")
        }

        // Passes the stored token and url, each null when no breast pump info is stored, to the
        // promotion screen.
        BREAST_PUMP -> {
          val appPrefs = AppPrefs.getInstance(context)
          val params = Arguments.createMap()
          params.putString("page_source","home_log_button")
          params.putString("dst_token",appPrefs.getAeroflowInfo()?.dst_token)
          params.putString("dst_url", appPrefs.getAeroflowInfo()?.dst_url)
          RNShellActivity.start(context, "/aeroflow/promotion",
              params,
              params, Arguments.createMap())
        }
      }
    }
  }

  /**
   * Binds one entry into a reused item view. Besides static content it owns the kick and
   * contraction chronometers, and it stops a timer and saves its record once that timer runs past
   * its limit.
   */
  class EntryItemViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

    /**
     * Filled by Injection in init; the timer stop paths need it to save records.
     */
    @Inject lateinit var dbModel: DbModel

    /**
     * Set at the start of every bind, because updateTimerState and the Train callback both read
     * it.
     */
    private lateinit var entryItem: EntryItem

    init {
      Injection.inject(rootView.context, this)
    }

    /**
     * Fills the item view for one entry from the card-wide values. Premium-slot items take the
     * first when branch with their own click listener. Every other item falls through to the block
     * at the end, which resets its badges, refreshes its timer state and installs a listener that
     * also calls callBack.
     */
    fun setItem(
        item: EntryItem,
      date: SimpleDate,
      score: Float,
      dashboardCount: Int,
      insightsCount: Int,
        plans: UserPlans?,
        callBack: (item: EntryItem) -> Unit
    ) {
      entryItem = item
      // Only timer entries listen for HomeTimerUpdateEvent. The isRegistered check keeps a rebind
      // from registering the same holder twice.
      if (item == EntryItem.KICKS || item == EntryItem.CONTRACTIONS) {
        if (!Train.getInstance().isRegistered(this)) {
          Train.getInstance().register(this)
        }
      }

      val context = rootView.context
      val timerPref = TimerPref(context)

      rootView.run {
        val title = findViewById<TextView>(R.id.entryText)
        title.text = item.label
        when (item) {
          // These two use the premium layout, which has the ripple background and the two badge
          // views.
          EntryItem.LUCKY_SPIN, EntryItem.GO_PREMIUM -> {
            findViewById<ImageView>(R.id.entryIcon).setImageResource(item.iconRes)
            val rediusMin = PixelUtil.dpToPx(rootView.context, 25)
            findViewById<AnimRippleBg>(R.id.rippleBg).run {
              setRippleColor(ContextCompat.getColor(rootView.context, com.weldetra.android.nurture.R.color.purple))
              setRediusMin(rediusMin)
              setShowAnimation(true)
            }
            // The discount badge shows only for GO_PREMIUM with a positive discount whose end time
            // (seconds ×1000) is still ahead.
            if (item == EntryItem.GO_PREMIUM && plans != null && plans.premiumDiscount > 0) {
              val premiumDiscountTimeEnd = plans.premiumDiscountTimeEnd * 1000L
              val timeLeft = premiumDiscountTimeEnd - System.currentTimeMillis()
              if (timeLeft > 0) {
                val percent: String = "${plans.premiumDiscount}%"
                // Bold and 1.5× size cover everything except the last character. For "30%" (length
                // 3) the spans cover 0..2, so only "30" is enlarged.
                findViewById<TextView>(R.id.badgeBottom).text = SpannableStringBuilder().apply {
                  append(percent).apply {
                    setSpan(
                        StyleSpan(Typeface.BOLD), 0, length - 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        RelativeSizeSpan(1.5f), 0, length - 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                  }
                }

                findViewById<TextView>(R.id.badgeBottom).visibility = View.VISIBLE
                // A live countdown appears only in the last 24 hours of the discount; earlier than
                // that only the percent badge shows.
                if (timeLeft < 24*3600*1000 &&
                    context != null) {
                  // Emits the remaining milliseconds roughly every millisecond until 100 ms past
                  // the end. It is observed on the activity's lifecycle, so it stops when the
                  // activity is destroyed.
                  val countDownSign = liveData<Int> {
                    while (System.currentTimeMillis() < premiumDiscountTimeEnd + 100) {
                      emit((premiumDiscountTimeEnd - System.currentTimeMillis()).toInt())
                      delay(1)
                    }
                  }
                  findViewById<TextView>(R.id.badgeTop).visibility = View.VISIBLE
                  // context was checked for null above
                  countDownSign.observe(context as BaseActivity, Observer { countDownInMillis ->
                    if (countDownInMillis <= 0) {
                      Timber.v("count down reach 0")
                      findViewById<TextView>(R.id.badgeTop).visibility = View.GONE
                      findViewById<TextView>(R.id.badgeBottom).visibility = View.GONE
                      Train.getInstance().post(UpdateHomeEvent(true, true, null))
                    }
                    // Splits the remaining milliseconds and keeps tenths for the last field. For
                    // example, 3,723,456 ms gives hour 1, minute 2, second 3 and 456/100 = 4,
                    // shown as "01:02:03.4".
                    val hour = (countDownInMillis / (1000*3600)).toInt()
                    val minute = ((countDownInMillis - hour*3600*1000) / (60*1000)).toInt()
                    val second = ((countDownInMillis - hour*3600*1000 - minute*60*1000) / 1000).toInt()
                    val millis = ((countDownInMillis - hour*3600*1000 - minute*60*1000) -
                        second*1000).toInt() / 100
                    findViewById<TextView>(R.id.badgeTop).text = "${formatTwoDigits(hour)}"+":"+
                        "${formatTwoDigits(minute)}"+":"+
                        "${formatTwoDigits(second)}"+"."+
                        "$millis"
                  })
                } else {
                  findViewById<TextView>(R.id.badgeTop).visibility = View.GONE
                }
              } else {
                findViewById<TextView>(R.id.badgeTop).visibility = View.GONE
                findViewById<TextView>(R.id.badgeBottom).visibility = View.GONE
              }
            } else {
              findViewById<TextView>(R.id.badgeTop).visibility = View.GONE
              findViewById<TextView>(R.id.badgeBottom).visibility = View.GONE
            }
            setOnClickListener {
              item.performAction(context, date)
            }
          }
          EntryItem.DAILY_LOG -> {
            // A score of zero or less shows the plain icon. Any positive score hides the icon and
            // animates the progress ring to that value.
            if (score <= 0) {
              findViewById<ImageView>(R.id.entryIcon).visibility = View.VISIBLE
              findViewById<View>(R.id.logProgress).visibility = View.INVISIBLE
            } else {
              findViewById<ImageView>(R.id.entryIcon).visibility = View.INVISIBLE
              findViewById<CircularProgressBar>(R.id.logProgress).setProgress(score).animateProgress()
              findViewById<View>(R.id.logProgress).visibility = View.VISIBLE
            }
          }
          EntryItem.DASHBOARD -> {
            if (dashboardCount <= 0) {
              findViewById<TextView>(R.id.viewDashboardRedDot).visibility = View.GONE
            } else {
              findViewById<TextView>(R.id.viewDashboardRedDot).run {
                visibility = View.VISIBLE
                text = "$dashboardCount"
              }
            }
          }
          EntryItem.INSIGHTS -> {
            if (insightsCount <= 0) {
              findViewById<TextView>(R.id.viewInsightRedDot).visibility = View.GONE
            } else {
              findViewById<TextView>(R.id.viewInsightRedDot).run {
                visibility = View.VISIBLE
                text = "$insightsCount"
              }
            }
          }
          EntryItem.KICKS -> {
            if (timerPref.shouldShowKickNewTag()) {
              findViewById<ImageView>(R.id.newTag).visibility = View.VISIBLE
            } else {
              findViewById<ImageView>(R.id.newTag).visibility = View.GONE
            }
          }
          EntryItem.CONTRACTIONS -> {
            if (timerPref.shouldShowContractionNewTag()) {
              findViewById<ImageView>(R.id.newTag).visibility = View.VISIBLE
            } else {
              findViewById<ImageView>(R.id.newTag).visibility = View.GONE
            }
          }

          EntryItem.BREAST_PUMP ->{
            findViewById<ImageView>(R.id.freeTag).visibility = View.VISIBLE
          }
          else -> {
          }
        }

        if (item !in listOf(EntryItem.LUCKY_SPIN, EntryItem.GO_PREMIUM )) {
          findViewById<TextView>(R.id.viewInsightRedDot).visibility = View.GONE
          findViewById<TextView>(R.id.viewDashboardRedDot).visibility = View.GONE
          findViewById<ImageView>(R.id.newTag).visibility = View.GONE

          // Runs for every non-premium entry. It restores the icon from entryItem and shows a
          // chronometer only for a running kick or contraction timer.
          updateTimerState()

          setOnClickListener {
            findViewById<ImageView>(R.id.newTag).visibility = View.GONE
            item.performAction(context, date)
            findViewById<AnimRippleBg>(R.id.rippleBg).setShowAnimation(false)
            callBack(item)
          }
        }
      }
    }

    /**
     * Pads to at least two digits, so 5 becomes "05" and 123 stays "123".
     */
    private fun formatTwoDigits(digit: Int) = digit.toString().padStart(2, '0')
    /**
     * Resets the icon, timer text and chronometer first because holders are reused for other
     * entries. It then restarts the display only when a kick or contraction start time is above
     * zero.
     */
    private fun updateTimerState() {
      rootView.run {
        val image = findViewById<ImageView>(R.id.entryIcon)
        image.setImageResource(entryItem.iconRes)
        findViewById<TextView>(R.id.timerText).visibility = View.GONE
        val chronometer = findViewById<Chronometer>(R.id.timer)
        chronometer.visibility = View.GONE
        chronometer.stop()

        val context = rootView.context

        val timerPref = TimerPref(context)

        // Kick sessions have two limits: a reminder after 2 hours and an automatic stop after 24
        // hours.
        if (entryItem == EntryItem.KICKS && timerPref.getKickStartTime() > 0) {
          val tooLongTime: Long = 2 * DateUtils.HOUR_IN_MILLIS
          val invalidTime: Long = 24 * DateUtils.HOUR_IN_MILLIS

          // A session started more than 24 hours ago is stopped at once in the else branch, and
          // its record is saved.
          if (System.currentTimeMillis() - timerPref.getKickStartTime() <= invalidTime) {
            // Past 2 hours plus a second, the reminder is offered on bind as well as on ticks;
            // remindKickTooLong shows it only once per session.
            if (System.currentTimeMillis() - timerPref.getKickStartTime() > tooLongTime + DateUtils.SECOND_IN_MILLIS) {
              remindKickTooLong(context, timerPref)
            }

            image.setImageResource(2131232495)
            chronometer.visibility = View.VISIBLE
            findViewById<TextView>(R.id.timerText).visibility = View.VISIBLE

            val baseText = rootView.resources.getQuantityString(
                com.weldetra.android.nurture.R.plurals._kicks, timerPref.getKickCount(), timerPref.getKickCount())
            val spannableString = SpannableString(baseText)
            spannableString.setSpan(
                AbsoluteSizeSpan(16, true),
                0, baseText.indexOf("kick"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(TypefaceSpan("sans-serif-medium"), 0,
                baseText.indexOf("kick"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.timerText).text = spannableString.toString()

            // Chronometer counts from a base in elapsedRealtime, so the wall-clock start is
            // shifted into that clock. Example: a start 90 s ago gives a base 90 s in the past,
            // and the display reads 01:30.
            val diff = SystemClock.elapsedRealtime() + timerPref.getKickStartTime() - System.currentTimeMillis()

            chronometer.base = diff
            chronometer.start()

            // Each tick rechecks the limits: past 24 hours plus a second it stops and saves, and
            // otherwise, past 2 hours, it offers the reminder.
            chronometer.setOnChronometerTickListener {
              val currentTimeMillis = System.currentTimeMillis()
              val pastTime = currentTimeMillis - timerPref.getKickStartTime()

              if (pastTime > invalidTime + DateUtils.SECOND_IN_MILLIS) {
                val mChronometer = rootView.findViewById<Chronometer>(R.id.timer)
                stopKickTimer(
                    mChronometer, timerPref, pastTime)
              } else if (pastTime > tooLongTime) {
                remindKickTooLong(rootView.context, timerPref)
              }
            }
          } else {
            stopKickTimer(chronometer, timerPref, System.currentTimeMillis() - timerPref.getKickStartTime())
          }
        } else if (entryItem == EntryItem.CONTRACTIONS && timerPref.getContractionStartTime() > 0) {
          // lets find a invalid timer from past
          val invalid = 120 * DateUtils.SECOND_IN_MILLIS + DateUtils.SECOND_IN_MILLIS
          // A contraction running longer than 121 seconds (120 s plus 1 s) is treated as stale and
          // is stopped and saved instead of shown.
          if (System.currentTimeMillis() - timerPref.getContractionStartTime() > invalid) {
            stopContractionTimer(context, chronometer, timerPref, System.currentTimeMillis()
                - timerPref.getContractionStartTime())
          } else {
            // While running, the text shows entry 1 of the contraction timer column names, and the
            // chronometer uses the same elapsedRealtime base shift as kicks.
            image.setImageResource(2131231064)
            findViewById<TextView>(R.id.timerText).visibility = View.VISIBLE
            findViewById<TextView>(R.id.timerText).text =
                rootView.resources.getStringArray(com.weldetra.android.nurture.R.array.column_name_for_contraction_timer)[1]
            chronometer.visibility = View.VISIBLE
            val diff = SystemClock.elapsedRealtime() + timerPref.getContractionStartTime() - System.currentTimeMillis()

            chronometer.base = diff
            chronometer.start()

            // Once a tick finds the contraction past the 121-second limit, it stops the timer and
            // saves the record.
            chronometer.setOnChronometerTickListener {
              val currentTimeMillis = System.currentTimeMillis()
              val pastTime = currentTimeMillis - timerPref.getContractionStartTime()

              if (pastTime > invalid) {
                val mChronometer: Chronometer = rootView.findViewById(R.id.timer)
                stopContractionTimer(rootView.context, mChronometer, timerPref, pastTime)
              }
            }
          }
        }
      }
    }
    /**
     * Train delivers HomeTimerUpdateEvent here for the kick and contraction holders registered in
     * setItem, and it redraws their timer state.
     */
    fun onEventMainThread(evt: HomeTimerUpdateEvent) {
      updateTimerState()
    }

    /**
     * Ends a contraction session: it stops the chronometer and the music service, clears the
     * stored start and saves the record.
     */
    private fun stopContractionTimer(
        context: Context,
        chronometer: Chronometer,
        timerPref: TimerPref,
        timeInMills: Long
    ) {
      chronometer.stop()
      context.stopService(Intent(context, ContractionMusicService::class.java))

      // The start time is read before it is set to 0, since zero is what marks "not running" for
      // every start-time check.
      val startTimeInMills = timerPref.getContractionStartTime()
      timerPref.setContractionStartTime(0L)
      timerPref.setLastContractionStartTime(startTimeInMills)
      // Tells every registered holder, this one included, to redraw; with the start now 0 they
      // hide their chronometers.
      Train.getInstance().post(HomeTimerUpdateEvent())
      NewDailyLogCard.autoSaveContractionRecord(
          dbModel,
          startTimeInMills,
          timeInMills
      )
    }

    /**
     * Ends a kick session the same way as contractions, minus the music service; the kick count is
     * read for the record but not reset here.
     */
    private fun stopKickTimer(
        chronometer: Chronometer,
        timerPref: TimerPref,
        timeInMills: Long
    ) {
      chronometer.stop()

      // Captured before clearing, because the saved record needs the original start.
      val startTimeInMills = timerPref.getKickStartTime()
      timerPref.setKickStartTime(0L)
      Train.getInstance().post(HomeTimerUpdateEvent())
      NewDailyLogCard.autoSaveKickRecord(
          dbModel,
          startTimeInMills,
          timeInMills,
          timerPref.getKickCount()
      )
    }
  }

  /**
   * Shows the entry list with one holder per entry, and passes the card-wide score, counts and
   * plans to each bind.
   */
  class EntryAdapter(
      private val context: Context,
      private val items: MutableList<EntryItem>,
      private val date: SimpleDate,
    private val score: Float,
    private val dashboardCount: Int,
    private val insightCount: Int,
      private val plans: UserPlans?
  ) :
      RecyclerView.Adapter<NewDailyLogCard.EntryItemViewHolder>() {
    override fun getItemCount() = items.size

    /**
     * View type 1 marks the premium slot and 0 every other entry; onCreateViewHolder picks the
     * layout from this value.
     */
    override fun getItemViewType(position: Int): Int {
      return if (items[position] == EntryItem.LUCKY_SPIN || items[position] == EntryItem.GO_PREMIUM) {
        1
      } else {
        0
      }
    }

    /**
     * The premium layout has the ripple and badge views that setItem uses for LUCKY_SPIN and
     * GO_PREMIUM, and the regular layout has the timer views.
     */
    override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
    ): NewDailyLogCard.EntryItemViewHolder {
      val view = LayoutInflater
          .from(context).inflate(if (viewType == 0) com.weldetra.android.nurture.R.layout.item_home_entry else com.weldetra.android.nurture.R.layout.item_home_entry_premium, parent, false)
      return EntryItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: NewDailyLogCard.EntryItemViewHolder, position: Int) {
      // Binds the entry at this position, and the callback is given the tapped item.
      holder.setItem(items[position], date, score, dashboardCount, insightCount, plans) { item ->
        when (item) {
          EntryItem.LUCKY_SPIN -> {
            val index = items.indexOf(item)
            val size = items.size
            if (index >= 0 && size > index) {
              items[index] = EntryItem.GO_PREMIUM
              notifyItemChanged(index)
            }
          }
          else -> {
          }
        }
      }
    }

    /**
     * Returns the adapter's own mutable list typed as List, so callers see later in-place changes.
     */
    fun getItems(): List<EntryItem> {
      return items
    }


  }

  /**
   * Immutable snapshot built by loadDailyLog for one date; the feed compares snapshots with
   * equals.
   */
  class NewDailyLogCardData(
    val date: SimpleDate,
    val score: Float,
    val dashboardCount: Int,
    val insightCount: Int,
      val plans: UserPlans?,
    val entryItems: List<EntryItem>
  ) : CardData() {

    /**
     * Equal when date, score, both counts and the entry list match. plans is not compared, so a
     * plans-only change counts as equal.
     */
    override fun equals(other: Any?): Boolean {
      if (other != null && other is NewDailyLogCardData) {
        if (date == other.date && score == other.score && dashboardCount == other.dashboardCount &&
            insightCount == other.insightCount && entryItems == other.entryItems
        ) {
          return true
        }
      }
      return false
    }

    /**
     * Uses the date alone, which stays consistent with equals because equal snapshots always share
     * a date.
     */
    override fun hashCode(): Int {
      return date.hashCode()
    }
  }
}
