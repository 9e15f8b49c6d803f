/*
 * Holds the state for a pregnancy calendar screen: a list of days laid out in week rows, the
 * selected day, and the cards shown for that day. The constructor injects its managers, then
 * builds every day from the start of the last-period week to an end day, with a day type, a valid
 * flag and week labels. load() rebuilds extraInfoMap from logs, appointments and reminders, copies
 * dot markers onto each day, and refreshes the cards if a day is selected. selectDate() toggles
 * the selection and fills the cards from extraInfoMap, so cards show markers only after load() has
 * run.
 */
package com.weldetra.android.kaylee.ui.newhome.calendar

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.PregnancyCache
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.Reminder
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.reminder.AppointmentConf
import com.weldetra.android.kaylee.ui.dailydata.filterDailyDataForStage
import com.weldetra.android.kaylee.ui.dailydata.groupByChartLog
import com.weldetra.android.kaylee.ui.brasavia.ChartRecapData
import com.weldetra.android.kaylee.ui.brasavia.BrasaViaData
import com.weldetra.android.prime.db.annotations.Processor
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Locale

class CalendarV2ViewModel(private val app: Application) : AndroidViewModel(app) {

  lateinit var dbModel: DbModel
  lateinit var pregnancyStatusManager: PregnancyStatusManager
  lateinit var userManager: UserManager
  private val pregnancyCache = PregnancyCache(app)

  /**
   * Fixed when the view model is built, so "today" does not move if the screen stays open past
   * midnight.
   */
  private val today: SimpleDate = SimpleDate.now()
  private val pregnantD0: SimpleDate by lazy {
    userManager.getLastPeriodDate()
  }
  /**
   * Steps back from pregnantD0 by its day-of-week value, so the first grid row begins at the start
   * of the week holding the last-period date.
   */
  private val day0: SimpleDate by lazy {
    pregnantD0.addDays(-pregnantD0.localDate.dayOfWeek)
  }
  private val dueDate: SimpleDate by lazy { userManager.getDueDate() }
  /**
   * The earlier of two limits: about seven weeks past the current week, or one week past the
   * due-date week. The calendar never runs far beyond the due date.
   */
  private val endDay = lazy {
    val normalEndDay = today.addDays(-today.localDate.dayOfWeek - 1).addWeeks(7)
    minOf(normalEndDay, dueDate.addDays(-dueDate.localDate.dayOfWeek - 1).addWeeks(1))
  }

  // Row of weeks to scroll to so that today is shown
  val todayLine: () -> Int = {
    val todayIndex = days.indexOfFirst { it.date == SimpleDate.now() }
    if (todayIndex / 7 - 4 > 0) todayIndex / 7 - 4 else 0
  }

  private val _isLoading = mutableStateOf(false)
  val isLoading = _isLoading

  /**
   * Snapshot list filled once in init; load() replaces items by index so Compose sees each change.
   */
  val days = mutableStateListOf<CalendarDay>()

  val selectedDate: MutableState<SimpleDate?> = mutableStateOf(null)

  /**
   * Only dates that have logs, appointments or reminders get an entry; loadAllExtraInfo clears it
   * before each rebuild.
   */
  private val extraInfoMap: LinkedHashMap<SimpleDate, DayExtraInfo> = LinkedHashMap()

  /**
   * Reads selected, which reads selectedDate.value, so the text recomputes whenever the selection
   * changes.
   */
  val dateStr = derivedStateOf {
    when {
      selected == null -> ""
      selected == today -> "TODAY, ${selected!!.format("yyyy")}"
      selected!!.year == today.year -> {
        selected!!.format("MMM dd").uppercase(Locale.ROOT)
      }
      else -> {
        selected!!.format("MMM dd, yyyy").uppercase(Locale.ROOT)
      }
    }
  }

  //CHART_ENTRY
  val chartEntryCard: MutableState<ChartEntryCardData?> = mutableStateOf(null)

  // FORECAST&INSIGHT
  val forecastCard =
    mutableStateOf<ForecastOrInsightEntryCardData?>(null)

  // APPOINTMENT
  val appointmentCard: MutableState<AppointOrReminderEntryCardData?> =
    mutableStateOf(null)

  // REMINDER
  val reminderCard: MutableState<AppointOrReminderEntryCardData?> = mutableStateOf(
    null
  )

  // DUE_DAY only for pregnant
  val isDueDay: MutableState<Boolean> = mutableStateOf(false)

  // BABY_BORN only for not pregnant
  val babyBornCard: MutableState<BabyBornEntryCardData?> = mutableStateOf(null)

  /**
   * False only when the chart, forecast and baby-born cards equal their EMPTY values and it is not
   * the due day. Appointment and reminder cards are not checked. Cards set to null on deselection
   * do not equal EMPTY, so the result is then true.
   */
  val _hasCards: State<Boolean> = derivedStateOf {
    !(chartEntryCard.value == ChartEntryCardData.EMPTY &&
      forecastCard.value == ForecastOrInsightEntryCardData.EMPTY &&
      !isDueDay.value &&
      babyBornCard.value == BabyBornEntryCardData.EMPTY)
  }

  init {
    // Must run first: the lazy dates below read userManager, and the log call on the next line
    // forces them.
    Injection.inject(app, this)

    Timber.d("d0 $day0, end day ${endDay.value}")

    val currentStatus = userManager.pregnancyStatus
    val bornDate = if (currentStatus == Pregnancy.Status.BORN) {
      userManager.birthDate
    } else null
    val miscarriageDate = if (currentStatus == Pregnancy.Status.MISCARRIAGE) {
      SimpleDate.fromUnixSeconds(
        pregnancyCache.getMiscarriageTimeStamp()
      )
    } else null
    // Born date wins, then miscarriage date, then due date; this caps the valid range below.
    val endDate = bornDate ?: miscarriageDate ?: dueDate
    days.clear()
    // viewModelScope uses Dispatchers.Main.immediate and this loop never suspends, so on the main
    // thread the list is full before init returns.
    viewModelScope.launch {
      for (i in 0..endDay.value.daysBetween(day0)) {
        val date = day0.addDays(i)
        val dayType = when {
          // A day becomes BORN or MISCARRIAGE from the event date onward; earlier days stay
          // NORMAL.
          currentStatus == Pregnancy.Status.BORN && bornDate != null && !bornDate.isAfter(date) -> CalendarDayType.BORN
          currentStatus == Pregnancy.Status.MISCARRIAGE
            && miscarriageDate != null && !miscarriageDate.isAfter(date) -> CalendarDayType.MISCARRIAGE
          else -> CalendarDayType.NORMAL
        }
        // Days are counted from the event date for BORN and MISCARRIAGE days, and from the
        // last-period date otherwise, so week labels restart after the event.
        val weekFromT = when (dayType) {
          CalendarDayType.BORN -> date.daysBetween(bornDate!!)
          CalendarDayType.MISCARRIAGE -> date.daysBetween(miscarriageDate!!)
          else -> date.daysBetween(pregnantD0)
        }

        // Valid means from the last-period date through the earlier of today and endDate; future
        // days are never valid.
        val valid = (pregnantD0..minOf(today, endDate)).contains(date)
        // The label appears only on valid days whose count is a nonzero multiple of 7, e.g. 14
        // gives "2W". Points start empty until load().
        days.add(
          CalendarDay(
            date, date == bornDate, valid, dayType,
            if (weekFromT % 7 == 0 && weekFromT != 0 && valid) {
              "${weekFromT / 7}W"
            } else null, listOf()
          )
        )
      }

    }
  }

  /**
   * Map first, then markers, then cards; the cards read the map just rebuilt.
   */
  fun load() {
    viewModelScope.launch {
      loadAllExtraInfo(day0, endDay.value)
      for (index in days.indices) {
        val day = days[index]
        val date = day.date
        // Marker order is fixed: LOG, APPOINTMENT, REMINDER.
        val calendarPoints = if (extraInfoMap.containsKey(date)) {
          val dayExtraInfo = extraInfoMap[date]
          listOfNotNull(
            if ((dayExtraInfo?.logsCount ?: 0) > 0) CalendarPointType.LOG else null,
            if (dayExtraInfo?.appointments?.isNotEmpty() == true) CalendarPointType.APPOINTMENT else null,
            if (dayExtraInfo?.reminders?.isNotEmpty() == true) CalendarPointType.REMINDER else null
          )
        } else {
          listOf()
        }
        days[index] =
          CalendarDay(
            date, day.isBornDay,
            day.valid, day.dayType,
            day.label,
            calendarPoints
          )
      }

      selected?.let {
        loadCardRelatedData(it)
      }
    }
  }

  val selected: SimpleDate?
    get() = selectedDate.value

  /**
   * Tapping the selected day again clears the selection and sets every card to null; errors in the
   * coroutine are logged, not thrown.
   */
  fun selectDate(date: SimpleDate) {
    Timber.d("calendar select date, $date")
    viewModelScope.launch(CoroutineExceptionHandler { _, e -> Timber.e(e) }) {
      if (date == selectedDate.value) {
        selectedDate.value = null
        chartEntryCard.value = null
        forecastCard.value = null
        appointmentCard.value = null
        reminderCard.value = null
        isDueDay.value = false
        babyBornCard.value = null
      } else {
        selectedDate.value = date
        loadCardRelatedData(date)
      }
    }
  }

  private suspend fun loadAllExtraInfo(start: SimpleDate, end: SimpleDate) {
    extraInfoMap.clear()
    // Writes the entry back, so a newly created DayExtraInfo is stored after func fills it.
    fun getOrCreateFromMap(day: SimpleDate, func: (info: DayExtraInfo) -> Unit) {
      val info = extraInfoMap[day] ?: DayExtraInfo()
      func(info)
      extraInfoMap[day] = info
    }

    // cal result
    for (i in 0..end.daysBetween(start)) {
      val date = start.addDays(i)

      // One database query per day in the range, future days included, each on the IO dispatcher.
      val chartLogs = withContext(Dispatchers.IO) {
        dbModel.getLogsByDate(date)
      }
      val filter = chartLogs
        .filterDailyDataForStage(date, userManager, pregnancyStatusManager).groupByChartLog()
      val brasaViaData = BrasaViaData.createBrasaViaData(app, today, filter)
      val recap = ChartRecapData.createFromBrasaViaData(
        app,
        date,
        pregnancyStatusManager,
        brasaViaData
      )
      // An entry is made only when raw logs exist; logsCount is the recap cell count, which can
      // still be 0 and then shows no LOG marker.
      if (chartLogs.isNotEmpty()) {
        getOrCreateFromMap(date) { info ->
          info.logsCount = recap.cellList.size
        }
      }
    }

    // appointment
    withContext(Dispatchers.IO) { dbModel.getAppointmentReminders() }
      .forEach { appointment ->
        val dates = getAllRepeatedDates(
          SimpleDate.fromCalendar(appointment.startDate),
          appointment.repeat
        )
        dates.forEach { date ->
          getOrCreateFromMap(date) {
            it.appointments.add(appointment)
          }
        }
      }

    // reminder
    withContext(Dispatchers.IO) {
      // Reads at most 100 rows: non-appointment reminders that are not removed.
      Processor.readAll(
        dbModel.getDatabase()
          .query("reminder", null, "is_appt=0 and time_removed=0", null, null, null, null, "100"),
        Reminder::class.java
      )
    }.forEach { reminder ->
      val dates = getAllRepeatedDates(SimpleDate.fromCalendar(reminder.startDate), reminder.repeat)
      for (date in dates) {
        getOrCreateFromMap(date) {
          it.reminders.add(reminder)
        }
      }
    }
  }

  /**
   * A non-repeating item yields only its start date, whatever the range. A repeating one yields
   * dates from the start while they stay between pregnantD0 and the earlier of dueDate and today.
   * A start before pregnantD0 yields nothing. Example: weekly, started 10 days before today, gives
   * that day and the day 7 days later.
   */
  private fun getAllRepeatedDates(
    startDate: SimpleDate,
    repeatCode: Int
  ): List<SimpleDate> {
    val repeat = AppointmentConf.findRepeat(repeatCode)
    val dates = mutableListOf<SimpleDate>()
    var date = startDate
    if (repeat != AppointmentConf.Repeat.NONE) {
      while (date <= minOf(dueDate, today) && date >= pregnantD0) {
        dates.add(date)
        when (repeat) {
          AppointmentConf.Repeat.DAILY -> date = date.addDays(1)
          AppointmentConf.Repeat.WEEKLY -> date = date.addWeeks(1)
          // Moves one calendar month ahead through localDate rather than by a fixed number of
          // days.
          AppointmentConf.Repeat.MONTHLY -> date = SimpleDate(date.localDate.plusMonths(1))
          else -> {}
        }
      }
    } else {
      dates.add(date)
    }

    return dates
  }

  /**
   * Sets every card for one date from extraInfoMap; a date with no entry gets zero counts and no
   * picked item.
   */
  private suspend fun loadCardRelatedData(date: SimpleDate) {
    val extraInfo = extraInfoMap[date] ?: DayExtraInfo()
    chartEntryCard.value = if (date.isFuture()) {
      ChartEntryCardData.EMPTY
    } else {
      ChartEntryCardData(
        date, extraInfo.logsCount, streakDays(extraInfo, date),
        pregnancyStatusManager.isDateInRange(date)
      )
    }

    // Forecast shows for in-range dates that are past or today, or 1 to 30 days ahead.
    forecastCard.value = if (pregnancyStatusManager.isDateInRange(date)
      && (!date.isFuture() || (date >= today.addDays(1) && date <= today.addDays(30)))
    ) {
      ForecastOrInsightEntryCardData(
        date,
        pregnancyStatusManager.getElapsedWeekDay(date),
        pregnancyStatusManager.getProgress(date)
      )
    } else {
      ForecastOrInsightEntryCardData.EMPTY
    }

    // Both cards are always set, even with a count of 0, so the UI decides how to show an empty
    // one.
    appointmentCard.value =
      AppointOrReminderEntryCardData(date, extraInfo.appointments.size, pickOne(extraInfo.appointments))
    reminderCard.value =
      AppointOrReminderEntryCardData(date, extraInfo.reminders.size, pickOne(extraInfo.reminders))
    val status = userManager.pregnancyStatus

    // Compares the date's calendar seconds with the stored due timestamp, so every day from the
    // due date onward counts.
    isDueDay.value =
      status == Pregnancy.Status.PREGNANCY && date.calendarEpochSeconds() >= pregnancyCache.getDueDateTimestamp()
    val bornTime = pregnancyCache.getBornDateTimeStamp()
    babyBornCard.value =
      if (!date.isFuture() && status == Pregnancy.Status.BORN && date.calendarEpochSeconds() >= bornTime) {
        BabyBornEntryCardData(
          date,
          if (date.startOfDaySeconds() > bornTime) {
            pregnancyStatusManager.getAgeParts(date)
          } else null
        )
      } else {
        BabyBornEntryCardData.EMPTY
      }
  }

  // Counts the consecutive logged days around the date within its pregnancy week
  private suspend fun streakDays(info: DayExtraInfo, date: SimpleDate) =
    withContext(Dispatchers.IO) {
      // Returns 0 when the date has no logs, or when a positive birth timestamp falls at or before
      // this day's start. Otherwise it grows outward from the date's weekday index (0–6), one side
      // at a time, each step querying the database. A side stops at the week edge or at the first
      // day with no logs. Example: head 3, logs on indexes 1–5: left adds 2 and 1, right adds 4
      // and 5, streak 5.
      if (info.logsCount == 0 || pregnancyCache.getBornDateTimeStamp() in 1..date.startOfDaySeconds()) {
        0
      } else {
        var streakDays = 1
        val head = pregnancyStatusManager.getElapsedWeekDay(date).days
        var i = head - 1
        var j = head + 1
        // -1 marks a side as stopped; the loop ends only when both sides are stopped.
        while (i != -1 || j != -1) {
          val iDate = date.addDays(i - head)
          if (i in 0..6 && dbModel.getLogsByDate(iDate).isNotEmpty()) {
            streakDays += 1
            i--
          } else {
            i = -1
          }

          val jDate = date.addDays(j - head)
          if (j in 0..6 && dbModel.getLogsByDate(jDate).isNotEmpty()) {
            streakDays += 1
            j++
          } else {
            j = -1
          }
        }
        streakDays
      }
    }

  private fun pickOne(
    reminders: List<Reminder>
  ): Reminder? {
    // Moves each start to today's date and keeps its time of day; Calendar months are zero-based,
    // hence the -1. The change lands on the Reminder objects held in extraInfoMap.
    for (reminder in reminders) {
      val start = reminder.startDate
      start.set(today.year, today.monthOfYear - 1, today.dayOfMonth)
    }
    // sort ascend by reminder timestamp
    val sortedReminders = reminders.sortedBy { it.startDate.timeInMillis }
    val now = System.currentTimeMillis()
    val (past, future) = sortedReminders.partition { it.startDate.timeInMillis < now }
    // Prefers the next one still to come today; if all have passed, the latest past one; null for
    // an empty list.
    return future.firstOrNull() ?: past.lastOrNull()
  }

  data class AppointOrReminderEntryCardData(
    val date: SimpleDate,
    val count: Int,
    val reminder: Reminder?
  )

  /**
   * babyAge is null on the birth day itself; EMPTY uses BASE_DATE and is matched by equality in
   * _hasCards.
   */
  data class BabyBornEntryCardData(
    val date: SimpleDate,
    val babyAge: Triple<Int, Int, Int>?
  ) {
    companion object {
      val EMPTY = BabyBornEntryCardData(SimpleDate.BASE_DATE, Triple(0, 0, 0))
    }
  }

  data class ChartEntryCardData(
    val date: SimpleDate,
    val loggedCount: Int,
    val streakDays: Int,
    val inPregnanct: Boolean
  ) {
    companion object {
      /**
       * -1 counts mark the empty card, so it cannot match a real card with zero logs.
       */
      val EMPTY = ChartEntryCardData(SimpleDate.BASE_DATE, -1, -1, false)
    }
  }

  /**
   * Mutable accumulator: loadAllExtraInfo adds to the lists and sets logsCount in place.
   */
  data class DayExtraInfo(
    var logsCount: Int = 0,
    val appointments: MutableList<Reminder> = mutableListOf(),
    val reminders: MutableList<Reminder> = mutableListOf()
  )

  data class ForecastOrInsightEntryCardData(
    val date: SimpleDate,
    val weekDays: PregnancyStatusManager.WeekDay,
    val pregnantPercentage: Float
  ) {
    companion object {
      /**
       * Zeroed week and progress at BASE_DATE; equality with this value is what _hasCards checks.
       */
      val EMPTY = ForecastOrInsightEntryCardData(SimpleDate.BASE_DATE, PregnancyStatusManager.WeekDay(0, 0), 0F)
    }
  }
}
