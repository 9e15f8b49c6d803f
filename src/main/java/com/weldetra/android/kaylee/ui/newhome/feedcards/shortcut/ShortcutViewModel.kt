/*
 * Builds, for each calendar date, the list of shortcut items shown on a home feed card and hands
 * it out as LiveData. getDateData creates one LiveData per date and starts loadDate, which reads
 * plan, tutorial, pregnancy and timer state and that day's logs and notes on the IO dispatcher,
 * then posts a fresh ViewDataListPlus. Events delivered through Train and reloadDate rerun
 * loadDate for dates already cached, while snoozeReminder and dismissPremium edit the cached lists
 * without reloading. The injected managers must be set by the init block before any load runs.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards.shortcut

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.weldetra.android.freeway.premium.RNUserPlanManager
import com.weldetra.android.freeway.premium.prefs.UserPlanPrefs
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.event.DailyLogChanged
import com.weldetra.android.kaylee.event.PregnancyStatusChangedEvent
import com.weldetra.android.kaylee.event.PullCompleted
import com.weldetra.android.kaylee.event.RemindKickCounterTooLongEvent
import com.weldetra.android.kaylee.event.tutorial.TutorialEndEvent
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.prefs.TimerPref
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.ui.dailydata.filterDailyDataForStage
import com.weldetra.android.kaylee.ui.dailydata.getPregStage
import com.weldetra.android.kaylee.ui.dailydata.hasLoggedValue
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class ShortcutViewModel(
  val app: Application
) : AndroidViewModel(app) {
  /**
   * Set by Injection.inject in init, like the three fields below; loadDate reads all four, so any
   * load started before injection would fail on an uninitialized lateinit.
   */
  lateinit var dbModel: DbModel
  lateinit var userManager: UserManager
  lateinit var pregnancyStatusManager: PregnancyStatusManager
  lateinit var userPlanManager: RNUserPlanManager

  private val timerPref = TimerPref(app)
  val appPrefs = AppPrefs(app.applicationContext)
  private val userPref = UserPref(app)
  private val userPlanPrefs = UserPlanPrefs(app.applicationContext)
  private val tutorialPrefs = TutorialPrefs(app)

  /**
   * One LiveData per requested date, filled by getDateData; reloadDate and the pregnancy-status
   * event only refresh dates already in this map.
   */
  private val liveDataByDate = mutableMapOf<SimpleDate, LiveData<ViewDataListPlus>>()
  private val mainHandler = Handler(Looper.getMainLooper())

  init {
    Injection.inject(app, this)
    // Registers this object so the onEvent and onEventMainThread methods below receive posted
    // events.
    Train.getInstance().register(this)
  }

  /**
   * Update @param liveData with computed shortcut state
   */
  private fun loadDate(
    date: SimpleDate,
    liveData: MutableLiveData<ViewDataListPlus>
  ) {
    Timber.d("loadDate $date")
    // The work runs on IO and the result goes out through postValue, so observers get the list on
    // the main thread even though it is built off it.
    viewModelScope.launch(Dispatchers.Main) {
      val isToday = date == SimpleDate.now()

      withContext(Dispatchers.IO) {
        // premium plans
        if (
          isToday && userPlanManager.getPremiumLiveData().value == null
        ) {
          // Blocks this IO coroutine until the plan fetch finishes, so it completes before
          // userPlanPrefs.userPlans is read on the next line; it runs only for today and only
          // while the premium LiveData holds no value.
          userPlanManager.fetchAndCacheUserPlans()
            .toBlocking()
            .subscribe()
        }
        val userPlans = userPlanPrefs.userPlans

        // pregnancy mode is 1
        val isNotPregnancyMode = userPref.userMode != 1
        val pregnancyStatus = userManager.getPregnancyStatusOn(date)
        var shortcuts: MutableList<Shortcut> = ArrayList()
        val isDateToday = date == SimpleDate.now()
        val isPremium = PremiumManager.isPremium()
        // A current step of -1 means no tutorial is running; any other value limits the list to
        // LOG_ shortcuts further down.
        val isInTutorial = tutorialPrefs.currentStep != -1

        // Order matters: GO_PREMIUM is added first, then BREAST_PUMP or BABY_REGISTRY, then the
        // stage list, and the card shows them in that order.
        if (isDateToday && !isPremium && !isInTutorial) {
          val now = System.currentTimeMillis()
          if (
            userPlans != null &&
            userPlans.premiumDiscount > 0 &&
            userPlans.premiumDiscountTimeEnd * 1000L > now
          ) {
            shortcuts.add(Shortcut.GO_PREMIUM)
          }
        }

        if (isDateToday && pregnancyStatus != Pregnancy.Status.MISCARRIAGE && !isInTutorial) {
          // Shown instead of BABY_REGISTRY only when the home-log-button flag in appPrefs is
          // exactly true and updateDataProtectionState returns false; a missing info object yields
          // BABY_REGISTRY.
          val shouldShowBreastPump =
            appPrefs.aeroflowInfo?.home_log_button?.should_show == true &&
              !userManager.updateDataProtectionState()
          shortcuts.add(if (shouldShowBreastPump) Shortcut.BREAST_PUMP else Shortcut.BABY_REGISTRY)
        }

        val stageShortcuts: List<Shortcut> = if (isNotPregnancyMode) {
          when (pregnancyStatus) {
            Pregnancy.Status.MISCARRIAGE -> emptyList()
            else -> listOf(Shortcut.TIMELAPSE, Shortcut.GLOW_BABY)
          }
        } else {
          // Picks the list by the stage's ordinal: 0 and 1 give 11 items, 2 adds KICKS for 12, 3
          // and 4 add CONTRACTIONS for 13, 5 gives 9 led by GLOW_BABY, 6 gives 6, and any other
          // ordinal gives none.
          when (getPregStage(pregnancyStatusManager, userManager, date).ordinal) {
            0, 1 -> listOf(
              Shortcut.LOG_VITAMIN,
              Shortcut.LOG_EXERCISE,
              Shortcut.LOG_SYMPTOMS,
              Shortcut.LOG_SLEEP,
              Shortcut.LOG_MOODS,
              Shortcut.LOG_WEIGHT,
              Shortcut.TIMELAPSE,
              Shortcut.LOG_MEDICAL,
              Shortcut.LOG_NOTES,
              Shortcut.GLOW_BABY,
              Shortcut.LOG_MORE,
            )
            2 -> listOf(
              Shortcut.LOG_VITAMIN,
              Shortcut.LOG_EXERCISE,
              Shortcut.LOG_SYMPTOMS,
              Shortcut.KICKS,
              Shortcut.LOG_SLEEP,
              Shortcut.LOG_MOODS,
              Shortcut.LOG_WEIGHT,
              Shortcut.TIMELAPSE,
              Shortcut.LOG_MEDICAL,
              Shortcut.LOG_NOTES,
              Shortcut.GLOW_BABY,
              Shortcut.LOG_MORE,
            )
            3, 4 -> listOf(
              Shortcut.LOG_VITAMIN,
              Shortcut.LOG_EXERCISE,
              Shortcut.LOG_SYMPTOMS,
              Shortcut.KICKS,
              Shortcut.CONTRACTIONS,
              Shortcut.LOG_SLEEP,
              Shortcut.LOG_MOODS,
              Shortcut.LOG_WEIGHT,
              Shortcut.TIMELAPSE,
              Shortcut.LOG_MEDICAL,
              Shortcut.LOG_NOTES,
              Shortcut.GLOW_BABY,
              Shortcut.LOG_MORE,
            )
            5 -> listOf(
              Shortcut.GLOW_BABY,
              Shortcut.LOG_SLEEP,
              Shortcut.LOG_SYMPTOMS,
              Shortcut.LOG_MOODS,
              Shortcut.LOG_WEIGHT,
              Shortcut.TIMELAPSE,
              Shortcut.LOG_MEDICAL,
              Shortcut.LOG_NOTES,
              Shortcut.LOG_MORE,
            )
            6 -> listOf(
              Shortcut.LOG_SLEEP,
              Shortcut.LOG_SYMPTOMS,
              Shortcut.LOG_MOODS,
              Shortcut.LOG_WEIGHT,
              Shortcut.LOG_NOTES,
              Shortcut.LOG_MORE,
            )
            else -> emptyList()
          }
        }
        shortcuts.addAll(stageShortcuts)

        // timers are only offered for today
        if (!isDateToday) {
          // Removing after the stage list is added keeps the timer shortcuts off past and future
          // dates for every stage.
          shortcuts.remove(Shortcut.CONTRACTIONS)
          shortcuts.remove(Shortcut.KICKS)
        }
        // tutorial shows only log shortcuts
        if (isInTutorial) {
          // Filters by enum name, so GO_PREMIUM, BREAST_PUMP, BABY_REGISTRY, TIMELAPSE, KICKS and
          // any other name without the LOG_ prefix are dropped.
          shortcuts = shortcuts.filter { it.name.startsWith("LOG_") }.toMutableList()
        }

        val logs = dbModel.getDailyDataOn(date)
        if (!isToday) {
          logs.filterDailyDataForStage(date, userManager, pregnancyStatusManager).size
        }
        val records = dbModel.getNotesOnDate(date)

        // Each branch below matches a Shortcut ordinal, so reordering the enum changes which item
        // gets which treatment.
        val shortcutViewDataList = shortcuts.map { shortcut ->
          when (shortcut.ordinal) {
            0 -> ShortcutViewData(shortcut, showRipple = true)
            // Always yields GO_PREMIUM, with discount fields only while the discount is above zero
            // and its end, in milliseconds, is still ahead; getCurrentPremiumData builds the same
            // item.
            1 -> {
              val premiumDiscountTimeEnd = userPlans?.premiumDiscountTimeEnd?.times(1000L) ?: 0L
              val premiumDiscount = userPlans?.premiumDiscount ?: 0
              if (premiumDiscountTimeEnd > System.currentTimeMillis() && premiumDiscount > 0) {
                ShortcutViewData(
                  Shortcut.GO_PREMIUM,
                  showRipple = true,
                  discountPercent = premiumDiscount,
                  discountEndMS = premiumDiscountTimeEnd,
                )
              } else {
                ShortcutViewData(Shortcut.GO_PREMIUM, showRipple = true)
              }
            }
            2, 7 -> ShortcutViewData(shortcut)
            3 -> {
              // A stored start of 0 or less means no session; the session shows as running for
              // 86,400,000 ms, one day, so a start 10,800,000 ms ago (three hours) still shows the
              // count and the start time.
              val kickStart = timerPref.getLong("key.kick.timer")
              val elapsed = System.currentTimeMillis() - kickStart
              // The new tag defaults to true until the key has been stored.
              val isNew = timerPref.getBoolean("key.kick.new", true)
              // a kick session counts for one day
              if (kickStart > 0L && elapsed < 86400000L) {
                val count = timerPref.getInt("key.kick.count", 0)
                // Passes the count twice: once to choose the plural form and once as the format
                // argument.
                val quantityString = app.resources.getQuantityString(
                  R.plurals._kicks, count,
                  count
                )
                ShortcutViewData(
                  Shortcut.KICKS,
                  icon = 2131232945,
                  tagNew = isNew,
                  timerText = quantityString,
                  timerStartMS = kickStart,
                )
              } else {
                ShortcutViewData(Shortcut.KICKS, tagNew = isNew)
              }
            }
            4 -> {
              val contractionStart = timerPref.getLong("key.contraction.timer")
              val elapsed = System.currentTimeMillis() - contractionStart
              val isNew = timerPref.getBoolean("key.contraction.new", true)
              // a contraction counts as running for two minutes
              if (contractionStart > 0L && elapsed < 120000L) {
                val timerText = app.resources
                  .getStringArray(R.array.column_name_for_contraction_timer)[1]
                ShortcutViewData(
                  Shortcut.CONTRACTIONS,
                  icon = 2131231117,
                  tagNew = isNew,
                  timerText = timerText,
                  timerStartMS = contractionStart,
                )
              } else {
                ShortcutViewData(Shortcut.CONTRACTIONS, tagNew = isNew)
              }
            }
            5, 6 -> ShortcutViewData(shortcut)
            8, 9, 10, 11, 12, 14, 15 -> {
              // An item is checked when any log on the date has one of the shortcut's data keys
              // and hasLoggedValue is true; the inner range holds every ordinal that reaches this
              // branch.
              val keys = shortcut.dataKeys.map { it.getName() }
              val shortcutHasValue = logs.any { compat ->
                when (shortcut.ordinal) {
                  in 8..15 -> keys.contains(compat.dataKey) && compat.hasLoggedValue()
                  else -> false
                }
              }
              ShortcutViewData(shortcut, isChecked = shortcutHasValue)
            }
            // Checked when the date has any note records.
            13 -> ShortcutViewData(shortcut, isChecked = records.isNotEmpty())
            else -> ShortcutViewData(shortcut)
          }
        }

        // A new ViewDataListPlus is posted on every load, so a reload replaces any edits made
        // through replaceInLoaded.
        liveData.postValue(ViewDataListPlus(shortcutViewDataList.toMutableList()))
        userPlans
      }
    }
  }

  fun reloadDate(date: SimpleDate) {
    Timber.d("reloadDate $date")
    // Does nothing for a date that was never requested through getDateData.
    liveDataByDate[date]?.also { loadDate(date, it as MutableLiveData) }
  }

  fun getTimerPrefs(): TimerPref = timerPref

  /**
   * The lucky-spin item was just swapped for the premium item in the card; the loaded lists get
   * the same swap, so a rebind does not bring the spin back.
   */
  fun snoozeReminder() {
    // Replaces every LUCKY_SPIN item with the premium item as it would be built right now,
    // discount included.
    replaceInLoaded { items -> items.map { if (it.shortcut == Shortcut.LUCKY_SPIN) getCurrentPremiumData() else it } }
  }

  /** The premium item leaves the loaded lists; the next load brings it back while its discount runs. */
  fun dismissPremium() {
    replaceInLoaded { items -> items.filter { it.shortcut != Shortcut.GO_PREMIUM } }
  }

  /**
   * Sets the value directly, so it must be called on the main thread; a date whose first load has
   * not posted yet is skipped.
   */
  private fun replaceInLoaded(change: (List<ShortcutViewData>) -> List<ShortcutViewData>) {
    liveDataByDate.values.forEach { data ->
      val current = data.value ?: return@forEach
      (data as MutableLiveData).value = ViewDataListPlus(change(current.items))
    }
  }

  /** The shortcut items of [date]; loaded on the first request and kept for later binds. */
  fun getDateData(date: SimpleDate): LiveData<ViewDataListPlus> =
    liveDataByDate.getOrPut(date) { MutableLiveData<ViewDataListPlus>().also { loadDate(date, it) } }

  /** The premium shortcut as loadDate builds it, with its discount while one runs. */
  fun getCurrentPremiumData(): ShortcutViewData {
    val userPlans = userPlanPrefs.userPlans
    val premiumDiscountTimeEnd = userPlans?.premiumDiscountTimeEnd?.times(1000L) ?: 0L
    val premiumDiscount = userPlans?.premiumDiscount ?: 0
    return if (premiumDiscountTimeEnd > System.currentTimeMillis() && premiumDiscount > 0) {
      ShortcutViewData(Shortcut.GO_PREMIUM, showRipple = true, discountPercent = premiumDiscount,
        discountEndMS = premiumDiscountTimeEnd)
    } else {
      ShortcutViewData(Shortcut.GO_PREMIUM, showRipple = true)
    }
  }

  /** A kick session counts for one day; one still running after that asks home to remind. */
  fun checkKickTimerAutoStop() {
    val kickStart = timerPref.getLong("key.kick.timer")
    // Only posts the reminder and leaves the stored start in place, so each call after a full day
    // posts again.
    if (kickStart > 0L && System.currentTimeMillis() - kickStart >= 86400000L) {
      Train.getInstance().post(RemindKickCounterTooLongEvent())
    }
  }

  /** A contraction counts as running for two minutes; an older start is cleared. */
  fun checkContractionTimerAutoStop() {
    val contractionStart = timerPref.getLong("key.contraction.timer")
    if (contractionStart > 0L && System.currentTimeMillis() - contractionStart >= 120000L) {
      // putLong takes the value before the key; writing 0 marks no contraction as running, which
      // the check in loadDate reads as stopped.
      timerPref.putLong(0L, "key.contraction.timer")
    }
  }

  fun onEvent(@Suppress("UNUSED_PARAMETER") event: PregnancyStatusChangedEvent) {
    Timber.d("reloadAll")
    viewModelScope.launch {
      // Reloads every cached date, since a status change can alter the shortcut lists of all of
      // them.
      liveDataByDate.entries.forEach {
        launch {
          loadDate(it.key, it.value as MutableLiveData)
        }
      }
    }
  }

  fun onEventMainThread(event: DailyLogChanged) {
    Timber.d("onEventMainThread DailyLogChanged reloadDate")
    // Reloads only the date of the changed log, so checked states elsewhere stay as they were.
    reloadDate(event.date)
  }

  fun onEvent(@Suppress("UNUSED_PARAMETER") event: PullCompleted) {
    Timber.d("onPullComplete")
  }

  fun onEventMainThread(event: TutorialEndEvent) {
    Timber.d("onEventMainThread TutorialEndEvent reloadDate")
    // Reloads today because the tutorial filter and the tutorial checks before it depend on the
    // tutorial step.
    reloadDate(SimpleDate.now())
  }
}
