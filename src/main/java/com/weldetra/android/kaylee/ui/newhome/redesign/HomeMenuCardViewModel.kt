/*
 * Builds and refreshes the home screen's rows of menu cards, loading each card's data and deciding
 * which cards to flag as unseen. The constructor injects dependencies, registers for bus events
 * and calls initCards, which rebuilds cardGroups from MenuCardController and then fills cardData
 * by calling loadCard for every card in row order. updateUnseenCardIndex derives cardVisibility
 * and the first row holding a flagged card from seen and update timestamps in HomeNavMenuPref. The
 * onEvent handlers re-run parts of this path: a daily-log change reloads every card, a status
 * change rebuilds the rows, and a pregnancy update reloads only the insight card.
 */
package com.weldetra.android.kaylee.ui.newhome.redesign

import android.app.Application
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.weldetra.android.kaylee.api.app.AppApi
import com.weldetra.android.kaylee.api.user.UserApiInternal
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.event.DailyLogChanged
import com.weldetra.android.kaylee.event.DueDateUpdateEvent
import com.weldetra.android.kaylee.event.FakePollVoteEvent
import com.weldetra.android.kaylee.event.PregnancyStatusChangedEvent
import com.weldetra.android.kaylee.event.PregnancyUpdatedEvent
import com.weldetra.android.kaylee.model.ArticleManager
import com.weldetra.android.kaylee.model.Photo
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.PregnancyCache
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.QuickAccessCard
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.prefs.HomeNavMenuPref
import com.weldetra.android.kaylee.prefs.TimerPref
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dailydata.filterDailyDataForStage
import com.weldetra.android.kaylee.ui.dailydata.groupByChartLog
import com.weldetra.android.kaylee.ui.brasavia.ChartRecapData
import com.weldetra.android.kaylee.ui.brasavia.BrasaViaData
import com.weldetra.android.kaylee.ui.newhome.feedcards.shortcut.Shortcut
import com.weldetra.android.kaylee.ui.newhome.redesign.cards.ContractionOrKickData
import com.weldetra.android.kaylee.ui.newhome.redesign.cards.MenuCardController
import com.weldetra.android.kaylee.ui.newhome.redesign.cards.MenuCardType
import com.weldetra.android.kaylee.ui.newhome.redesign.cards.TrendCardData
import com.weldetra.android.network.getData
import com.weldetra.android.prime.db.annotations.Processor
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class HomeMenuCardViewModel(app: Application) : AndroidViewModel(app) {

  @Inject
  lateinit var pregnancyStatusManager: PregnancyStatusManager

  @Inject
  lateinit var userManager: UserManager

  @Inject
  lateinit var dbModel: DbModel

  @Inject
  lateinit var appApi: AppApi

  @Inject
  lateinit var userApiInternal: UserApiInternal

  @Inject
  lateinit var articleManager: ArticleManager

  @Inject
  lateinit var homeNavMenuPref: HomeNavMenuPref

  private val application: Application = app

  /**
   * Captured once at construction, so every load and visibility check keeps using this date for as
   * long as the view model lives.
   */
  private val today = SimpleDate.now()
  private val userPref = UserPref(app)
  private val tutorialPrefs = TutorialPrefs(app)

  /**
   * Read by initCards to pick between the quote-only path and the card rows, so it must be set
   * before initCards runs.
   */
  val statusState = mutableStateOf(Pregnancy.Status.PREGNANCY)
  private val weekState = mutableStateOf(0)
  val unseenCardIndexState = mutableStateOf(0)

  /**
   * Each inner list is one row of card types; the row index is what unseenCardIndexState refers
   * to.
   */
  val cardGroups = mutableStateListOf<List<MenuCardType>>()
  /**
   * Holds each card's loaded value keyed by type; the value's type depends on the card, for
   * example a Triple for INSIGHT or a ContractionOrKickData for the timer cards.
   */
  val cardData = mutableStateMapOf<MenuCardType, Any?>()

  val cardVisibility = mutableStateMapOf<MenuCardType, Boolean>()

  val quoteState = mutableStateOf("")
  val loadingState = mutableStateOf(false)

  /**
   * Returns the value stored in cardData for one card; types without a branch get an empty string.
   */
  private suspend fun loadCard(type: MenuCardType): Any? {
    return when (type) {
      MenuCardType.INSIGHT -> {
        // INSIGHT packs the elapsed week and day, the daysBetween result from the due date to
        // today, and the progress value into one Triple.
        val weekDay = pregnancyStatusManager.getElapsedWeekDay(today)
        val daysBeforeDueDate = userManager.getDueDate().daysBetween(today)
        val progress = pregnancyStatusManager.getProgress(today)
        Triple(weekDay, daysBeforeDueDate, progress)
      }

      MenuCardType.SPECIAL_OFFER -> {
        loadSpecialOfferCardList()
      }

      MenuCardType.CHART -> {
        loadChartData()
      }

      MenuCardType.PHOTO -> {
        withContext(Dispatchers.Main) {
          // The photo search starts at the miscarriage time, the birth date or the last period
          // date, depending on the current status.
          val date: SimpleDate = when (statusState.value) {
            Pregnancy.Status.MISCARRIAGE -> {
              SimpleDate.fromUnixSeconds(
                PregnancyCache(application).miscarriageTimeStamp
              )
            }
            Pregnancy.Status.BORN -> userManager.birthDate
            else -> userManager.getLastPeriodDate()
          }

          withContext(Dispatchers.IO) {
            // Asks for at most five photos that are not removed and dated on or after the start,
            // newest modification first, then re-sorts that page into ascending date order, with
            // timeModified breaking ties.
            Processor.readAll(
              dbModel.getDatabase().query(
                "photo",
                null,
                "time_removed <= 0 and date >= ?",
                arrayOf(Photo.simpleDateToDate(date).toString()),
                null,
                null,
                "time_modified DESC",
                5.toString()
              ),
              Photo::class.java
            ).sortedWith { photo1, photo2 ->
              if (photo1.date == photo2.date) {
                (photo1.timeModified - photo2.timeModified).toInt()
              } else {
                (photo1.date - photo2.date).toInt()
              }
            }
          }
        }
      }

      MenuCardType.TREND -> {
        loadTrendData()
      }

      MenuCardType.MEDICAL -> {
        loadMedicalData()
      }

      MenuCardType.KICK_COUNTER -> {
        loadKickData()
      }

      MenuCardType.CONTRACTIONS -> {
        loadContractionData()
      }

      MenuCardType.PREGNANCY_AGE -> {
        pregnancyStatusManager.getAgeParts(today)
      }

      else -> ""
    }
  }

  /**
   * Runs today's logs through stage filtering, grouping, chart building and recap building, and
   * returns only each recap cell's icon.
   */
  private suspend fun loadChartData(): List<Int> {
    val rawDailyData = withContext(Dispatchers.IO) {
      dbModel.getLogsByDate(today)
    }

    val filteredDdList = rawDailyData.filterDailyDataForStage(
      today, userManager, pregnancyStatusManager
    )

    val groupedDdList = filteredDdList.groupByChartLog()

    val chartLogData = BrasaViaData.createBrasaViaData(
      application,
      today,
      groupedDdList
    )

    val chartRecapData = ChartRecapData.createFromBrasaViaData(
      application,
      today,
      pregnancyStatusManager,
      chartLogData
    )

    return chartRecapData.cellList.map { it.icon }
  }

  /**
   * Chooses one of four results: a running timer's start, today's count and latest start, the date
   * and pregnancy week of the most recent older record, or an empty value when no record exists.
   */
  private suspend fun loadContractionData(): ContractionOrKickData {
    val runningTimerStart = TimerPref(application)
      .getLong2("key.contraction.timer")

    // A stored start above zero means a timer is running, and that case takes priority over any
    // saved records.
    if (runningTimerStart > 0L) {
      return ContractionOrKickData(
        timerStart = runningTimerStart
      )
    }

    val dailyLogs = withContext(Dispatchers.IO) {
      // The range begins one second before today's start and ends at tomorrow's start.
      dbModel.getTimerRecordsInRange(2, today.startOfDaySeconds() - 1, today.addDays(1).startOfDaySeconds())
    }

    val todayData = dailyLogs.filter {
      it.type == 2
    }

    if (todayData.isNotEmpty()) {
      val (contractionCount, contractionTimeStart) = let {
        // Today's count is the number of type 2 records, paired with the largest startTime among
        // them.
        todayData.size to todayData.maxOf { dailyData ->
          dailyData.startTime
        }
      }

      return ContractionOrKickData(
        today = contractionCount to contractionTimeStart
      )
    }

    val lastDailyData = withContext(Dispatchers.IO) {
      // Only reached when today has no records; takes the first record of the all-time query.
      dbModel.getTimerRecordsInRange(2, 0, Long.MAX_VALUE).firstOrNull()
    }

    if (lastDailyData == null) {
      return ContractionOrKickData()
    } else {
      val date = SimpleDate.fromUnixSeconds(lastDailyData.startTime)
      val weekDay = pregnancyStatusManager.getElapsedWeekDay(date)

      return ContractionOrKickData(
        lastDate = date to weekDay
      )
    }
  }

  /**
   * Follows the same four-way order as loadContractionData, using its own timer key and type 1
   * records.
   */
  private suspend fun loadKickData(): ContractionOrKickData {
    val runningTimerStart = TimerPref(application)
      .getLong2("key.kick.timer")

    if (runningTimerStart > 0L) {
      return ContractionOrKickData(
        timerStart = runningTimerStart
      )
    }

    val dailyLogs = withContext(Dispatchers.IO) {
      dbModel.getTimerRecordsInRange(1, today.startOfDaySeconds() - 1, today.addDays(1).startOfDaySeconds())
    }

    val todayData = dailyLogs.filter {
      it.type == 1
    }

    if (todayData.isNotEmpty()) {
      val (kickCount, kickTimeStart) = let {
        // Unlike the contraction card, the count comes from the single session modified last, not
        // from the number of records; maxByOrNull returns a value here because the list was
        // checked to be non-empty.
        val latestSession = todayData.maxByOrNull { it.timeModified }!!
        latestSession.count to latestSession.startTime
      }

      return ContractionOrKickData(
        today = kickCount to kickTimeStart
      )
    }

    val lastDailyData = withContext(Dispatchers.IO) {
      dbModel.getTimerRecordsInRange(1, 0, Long.MAX_VALUE).firstOrNull()
    }

    if (lastDailyData == null) {
      return ContractionOrKickData()
    } else {
      val date = SimpleDate.fromUnixSeconds(lastDailyData.startTime)
      val weekDay = pregnancyStatusManager.getElapsedWeekDay(date)

      return ContractionOrKickData(
        lastDate = date to weekDay
      )
    }
  }

  /**
   * Returns null when no medical log date exists between the epoch and today; otherwise the first
   * returned date with its elapsed week and day.
   */
  private suspend fun loadMedicalData(): Pair<SimpleDate, PregnancyStatusManager.WeekDay>? {
    val date = withContext(Dispatchers.IO) {
      dbModel.getMedicalLogDates(SimpleDate.fromUnixSeconds(0), today).firstOrNull()
    } ?: return null

    val weekDay = pregnancyStatusManager.getElapsedWeekDay(date)

    return date to weekDay
  }

  private suspend fun loadSpecialOfferCardList(): List<QuickAccessCard> {
    // A non-empty list already in cardData is reused, so the API is called only until one
    // non-empty result has been stored.
    val cardList = cardData[MenuCardType.SPECIAL_OFFER]
          as? List<QuickAccessCard>

    if (!cardList.isNullOrEmpty()) {
      return cardList
    }

    if (!MenuCardController.specialOfferAllowed) return listOf()

    val updateCardList = withContext(Dispatchers.IO) {
      appApi.getQuickAccessCards().getData().also {
        // The web link from the response is saved to tutorial preferences, and an empty string is
        // saved when the response is missing.
        TutorialPrefs(application)
          .setTutorialAmazonLink(
            it?.amazonWebLink ?: ""
          )
      }?.cards
    } ?: listOf()

    // An empty result clears the allowed flag and rebuilds the rows with it cleared, and later
    // calls then return an empty list without a network request.
    if (updateCardList.isEmpty()) {
      MenuCardController.specialOfferAllowed = false

      cardGroups.clear()

      cardGroups.addAll(
        MenuCardController.buildCardRows(
          application,
          userManager.pregnancyStatus,
          weekState.value,
          UserPref.getMajor() == 1,
          Locale.US == Locale.getDefault()
        )
      )
    }

    return updateCardList
  }

  /**
   * Picks the most recently modified weight and sleep entries for today, since find stops at the
   * first match after the descending sort.
   */
  private suspend fun loadTrendData(): TrendCardData {
    val logs = withContext(Dispatchers.IO) {
      dbModel.getDailyDataForDate(today)
    }.sortedByDescending {
      it.timeModified
    }

    val weightData = logs.find {
      it.key == DdConfMgr.DataKey.WEIGHT
    }

    val sleepData = logs.find {
      it.key == DdConfMgr.DataKey.SLEEP
    }

    val sleepDuration = sleepData?.valInt?.let {
      // Sleep is stored in minutes; for example 450 becomes 7 hours, then 450 - 420 = 30 minutes.
      val hours = TimeUnit.MINUTES.toHours(it.toLong())
      val minutes = it.minus(hours * 60)
      hours.toInt() to minutes.toInt()
    }

    // When the unit setting is not metric the stored value is divided by 0.453592, so 70 becomes
    // about 154.3.
    val weight = weightData?.valFloat?.let {
      if (AppPrefs(application).isUnitMetric) {
        it
      } else {
        it.div(0.453592f)
      }
    }

    return TrendCardData(weight, sleepDuration)
  }

  private fun initCards() {
    // A miscarriage status loads only the quote text and returns early, leaving cardGroups and
    // cardData as they were.
    if (statusState.value == Pregnancy.Status.MISCARRIAGE) {
      viewModelScope.launch {
        quoteState.value = withContext(Dispatchers.IO) {
          articleManager.getMiscarriageQuote(
            pregnancyStatusManager.getDaysRemaining(today)
          )
        }?.toString() ?: ""
      }

      return
    }

    cardGroups.clear()

    cardGroups.addAll(
      MenuCardController.buildCardRows(
        application,
        userManager.pregnancyStatus,
        weekState.value,
        UserPref.getMajor() == 1,
        Locale.US == Locale.getDefault()
      )
    )

    Timber.d(
      "home menu cards: ${
        cardGroups.joinToString(";") {
          it.joinToString { it.key }
        }
      }"
    )

    viewModelScope.launch {
      // The loading flag is raised only when no card has data yet, so later reloads keep showing
      // the earlier values.
      if (cardData.isEmpty()) {
        loadingState.value = true
      }

      // Cards load one after another in row order, and each value appears in cardData as soon as
      // it is ready.
      cardGroups.flatten().forEach {
        cardData[it] = loadCard(it)
      }

      loadingState.value = false
    }

    // Runs without waiting for the loads, which is possible because visibility depends only on
    // timestamps, not on cardData.
    updateUnseenCardIndex()
  }

  init {
    // Injection has to finish before the lines below read pregnancyStatusManager and userManager.
    Injection.inject(app, this)
    Train.getInstance().register(this)

    // weekState is set before initCards because buildCardRows and shouldShowCard both read it.
    weekState.value = pregnancyStatusManager.getElapsedWeekDay(today).weeks
    statusState.value = userManager.pregnancyStatus

    initCards()
  }

  /**
   * Refreshes cardVisibility for every card in the rows and publishes the row index to show first.
   */
  fun updateUnseenCardIndex() {
    cardGroups.flatten().forEach {
      cardVisibility[it] = shouldShowCard(it)
    }

    // Lowest row index among the cards that should still be shown
    var unseenIndex = cardGroups.size
    cardVisibility.forEach { (type, visible) ->
      if (visible) {
        // A visible type that is no longer in any row gives indexOfFirst -1, which is skipped.
        val groupIndex = cardGroups.indexOfFirst { it.contains(type) }
        if (groupIndex >= 0 && unseenIndex > groupIndex) {
          unseenIndex = groupIndex
        }
      }
    }

    // The lowest flagged row is used only when the tutorial step is -1; otherwise, or when nothing
    // is flagged, the index is 0. For example, with rows [[INSIGHT], [CHART]] and only CHART
    // flagged, the result is 1.
    unseenCardIndexState.value = if (unseenIndex != cardGroups.size) {
      if (tutorialPrefs.getCurrentStep() != -1) {
        0
      } else {
        unseenIndex
      }
    } else {
      0
    }
  }

  private fun shouldShowCard(cardType: MenuCardType): Boolean {
    val lastSeenTs = homeNavMenuPref.getLastSeenTimestamp(cardType)
    var notView: Boolean

    // The cutoff is the start of the day before the current week begins, counted from day 0 of the
    // pregnancy plus weekState weeks.
    val currentWeekStartTs = pregnancyStatusManager.getDateOfDay(0)
      .addWeeks(weekState.value).addDays(-1)
      .startOfDaySeconds()

    Timber.d("home nav menu, check current week start ts: $currentWeekStartTs, seen ts: $lastSeenTs")
    notView = lastSeenTs <= currentWeekStartTs

    val cardSeenTs = homeNavMenuPref.getLastSeenTimestamp(cardType)
    val cardDataUpdateTs = homeNavMenuPref.getLong2("${cardType.key}_last_update_ts")
    Timber.d("home nav menu last update ts for $cardType: ${cardDataUpdateTs}")
    // True only when the card's data changed after today's start and the card was last seen before
    // that change.
    var notViewToday = cardDataUpdateTs > today.startOfDaySeconds() && cardSeenTs < cardDataUpdateTs

    Timber.d("home nav menu, type $cardType, not view current week: $notView, not view today: $notViewToday")

    return when (cardType) {
      // INSIGHT is flagged if it was not seen since the week began or if its data changed today
      // unseen; the six types below use only the second test, and all other types are never
      // flagged.
      MenuCardType.INSIGHT -> {
        notView || notViewToday
      }
      MenuCardType.CHART,
      MenuCardType.CONTRACTIONS,
      MenuCardType.KICK_COUNTER,
      MenuCardType.MEDICAL,
      MenuCardType.TREND,
      MenuCardType.PHOTO -> notViewToday
      else -> false
    }
  }

  override fun onCleared() {
    super.onCleared()
    // Pairs with the register call in init, so the bus stops delivering events to this view model
    // once it is cleared.
    Train.getInstance().unregister(this)
  }

  /**
   * Reloads every card in the current rows without rebuilding them, then refreshes visibility
   * right away.
   */
  fun onEvent(event: DailyLogChanged) {
    viewModelScope.launch {
      if (cardData.isEmpty()) {
        loadingState.value = true
      }

      cardGroups.flatten().forEach {
        cardData[it] = loadCard(it)
      }

      loadingState.value = false
    }

    updateUnseenCardIndex()
  }

  fun onEvent(event: DueDateUpdateEvent) {
    // Only the week count is updated; the rows and card data stay as they are until another event
    // rebuilds or reloads them.
    weekState.value = pregnancyStatusManager.getElapsedWeekDay(today).weeks
  }

  fun onEvent(event: PregnancyUpdatedEvent) {
    weekState.value = pregnancyStatusManager.getElapsedWeekDay(today).weeks

    viewModelScope.launch {
      // Only the insight card is reloaded, and only when it is present in the current rows.
      if (cardGroups.flatten().contains(MenuCardType.INSIGHT)) {
        cardData[MenuCardType.INSIGHT] = loadCard(MenuCardType.INSIGHT)
        cardVisibility[MenuCardType.INSIGHT] = shouldShowCard(MenuCardType.INSIGHT)
      }
    }
  }

  fun onEvent(event: PregnancyStatusChangedEvent) {
    // The status is stored before initCards because initCards reads statusState to pick its path.
    statusState.value = event.status
    initCards()
  }

  fun onEvent(event: FakePollVoteEvent) {
    // The vote runs on the IO dispatcher and blocks that coroutine until the first result arrives;
    // the result is not used.
    viewModelScope.launch(Dispatchers.IO) {
      userApiInternal.voteFakePoll(event.pollId, event.choiceId).let {
        it.toBlocking().first()
      }
    }
  }

}
