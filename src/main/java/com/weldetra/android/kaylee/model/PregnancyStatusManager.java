/*
 * Works out how far a pregnancy, or a baby's life, has come on a given day, and turns that into
 * week/day pairs and localized status strings. Dates come from UserManager: the birth, last
 * period, miscarriage and anchor dates, and the status on a day. Pregnancy records come from
 * DbModel and are cached in ascending order in pregnancies. The constructor fixes today and the
 * static Pregnancy.lastCachedTodayStatus, then registers with Train. The onEvent methods store the
 * selected day, or on a data reset refresh today and the status and drop the pregnancy cache.
 * today and selectedDay are read and written under the object's lock.
 */
package com.weldetra.android.kaylee.model;

import android.content.Context;
import android.content.res.Resources;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.CurrentDaySelectedEvent;
import com.weldetra.android.kaylee.event.ResetDataEvent;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.Years;

public class PregnancyStatusManager {
  public final Context context;
  /**
   * Set only by the constructor and the ResetDataEvent handler, so it stays on the day the manager
   * was created or last reset rather than following the clock.
   */
  public SimpleDate today;
  public final UserManager userManager;
  public final DbModel dbModel;
  /**
   * Lazy cache of DbModel's pregnancies in ascending order; null or empty means it is loaded again
   * on the next getPregnancies call.
   */
  public ArrayList<Pregnancy> pregnancies;
  /** The day of the last CurrentDaySelectedEvent; null until one is posted (then today stands). */
  private SimpleDate selectedDay;

  public PregnancyStatusManager(Context context,
                                DbModel dbModel,
                                UserManager userManager) {
    this.context = context;
    this.userManager = userManager;
    this.dbModel = dbModel;
    today = SimpleDate.now();
    // The status for this today goes into a static field on Pregnancy, shared by every instance.
    Pregnancy.lastCachedTodayStatus = userManager.getPregnancyStatusOn(today);

    Train.getInstance().register(this);
  }

  /**
   * The day a pregnancy ended or is due to end, in epoch seconds. It is the due date, replaced by
   * the miscarriage or birth timestamp when the status matches and that timestamp is non-zero;
   * zero counts as unset.
   */
  public static long getEffectiveTimestamp(Pregnancy pregnancy) {
    Pregnancy.Status status = pregnancy.getStatus();
    long temp = pregnancy.getDueDateTimestamp();

    if (status == Pregnancy.Status.MISCARRIAGE && pregnancy.getMiscarriageTimeStamp() != 0) {
      temp = pregnancy.getMiscarriageTimeStamp();
    } else if (status == Pregnancy.Status.BORN && pregnancy.getBornDateTimeStamp() != 0) {
      temp = pregnancy.getBornDateTimeStamp();
    }
    return temp;
  }

  /**
   * The start of a pregnancy's span, as start-of-day epoch seconds: 279 days before the due date,
   * or before the birth date when the status is BORN and one is set. A due date D gives the start
   * of day D minus 279 days; miscarriage timestamps are not used here.
   */
  public static long getLastPeriodDate(Pregnancy pregnancy) {
    long dueTimestamp = pregnancy.getDueDateTimestamp();
    long effectiveTimeStamp = dueTimestamp;
    Pregnancy.Status status = pregnancy.getStatus();

    if (status == Pregnancy.Status.BORN && pregnancy.getBornDateTimeStamp() != 0) {
      effectiveTimeStamp = pregnancy.getBornDateTimeStamp();
    }
    SimpleDate miscarriageDate = SimpleDate.fromUnixSeconds(effectiveTimeStamp).addDays(-279);
    return miscarriageDate.startOfDayEpochSeconds();
  }

  /**
   * An empty result from the database is not kept as loaded, so with no pregnancies each call
   * queries again. The returned list is the cached object itself.
   */
  public final List<Pregnancy> getPregnancies() {
    if (pregnancies == null || pregnancies.isEmpty()) {
      pregnancies = new ArrayList<>(dbModel.getPregnanciesAscending());
    }
    return pregnancies;
  }

  /**
   * Splits the time from the birth date to date into whole years, then whole months after adding
   * those years, then leftover days after adding the months. A day 1 year, 2 months and 5 days
   * after the birthday gives (1, 2, 5). Returns null unless the current status is BORN and date is
   * on or after the birthday.
   */
  public final Triple<Integer, Integer, Integer> getAgeParts(SimpleDate date) {
    SimpleDate birthday = userManager.getBirthDate();
    if (userManager.getPregnancyStatus() == Pregnancy.Status.BORN &&
        date.daysBetween(birthday) >= 0) {
      int years = Years.
          yearsBetween(birthday.localDate, date.localDate).getYears();
      SimpleDate yearsBeforeDate = birthday.addYears(years);
      int months = Months.
          monthsBetween(yearsBeforeDate.localDate, date.localDate).getMonths();

      LocalDate monthsBeforeDate = yearsBeforeDate.localDate
          .plusMonths(months);
      int days = date.daysBetween(new SimpleDate(monthsBeforeDate));
      return new Triple<>(years, months, days);
    }
    return null;
  }

  /**
   * Whole weeks and leftover days since the birth date; 17 days gives 2 weeks 3 days. Before the
   * birth both parts turn negative, since integer division truncates toward zero: -9 days gives -1
   * weeks, -2 days.
   */
  public final WeekDay getWeekDay(SimpleDate date) {
    int days = getDaysElapsed(date);
    return new WeekDay(days / 7, days % 7);
  }

  public final synchronized SimpleDate getToday() {
    return today;
  }

  /**
   * The day the home shows: the date of the last CurrentDaySelectedEvent, or today before any.
   */
  public final synchronized SimpleDate getSelectedDay() {
    return selectedDay != null ? selectedDay : today;
  }

  @SuppressWarnings("unused")
  public synchronized void onEvent(CurrentDaySelectedEvent event) {
    selectedDay = event.date;
  }

  /**
   * daysBetween here is this date minus the argument, so the result is date minus the miscarriage
   * date plus one: 1 on that day itself, 0 the day before.
   */
  public final int getDaysRemaining(SimpleDate date) {
    userManager.getMiscarriageDate();
    SimpleDate missCarriageDay = userManager.getMiscarriageDate();
    int days = missCarriageDay.daysBetween(date);
    return -days + 1;
  }

  /**
   * Days from the birth date to date: 0 on the birth date, negative before it.
   */
  public final int getDaysElapsed(SimpleDate date) {
    userManager.getBirthDate();
    SimpleDate birthDate = userManager.getBirthDate();
    int days = birthDate.daysBetween(date);
    return -days;
  }

  /**
   * Share of a 280-day term since the last period; 140 days gives 0.5. It is not clamped, so it
   * falls below 0 before that date and passes 1 after 280 days.
   */
  public final float getProgress(SimpleDate date) {
    return getDaysSinceConception(date) * 1f / 280f;
  }

  public final int getDaysSinceConception(SimpleDate date) {
    SimpleDate lastPeriodDate = userManager.getLastPeriodDate();
    int days = lastPeriodDate.daysBetween(date);
    return -days;
  }

  /**
   * Same week/day split as getWeekDay, counted from the last period date instead of the birth
   * date.
   */
  public final WeekDay getElapsedWeekDay(SimpleDate date) {
    int days = getDaysSinceConception(date);
    return new WeekDay(days / 7, days % 7);
  }

  /** The page of the selected day, counted as getDateOfDay counts them. */
  public final int getCurrentPosition() {
    return getSelectedDay().daysBetween(userManager.getAnchorDate());
  }

  /**
   * Inverse of getCurrentPosition: position 10 is the anchor date plus 10 days, and passing
   * getCurrentPosition() gives back the selected day.
   */
  public final SimpleDate getDateOfDay(int daysSinceConception) {
    SimpleDate anchorDate = userManager.getAnchorDate();
    return anchorDate.addDays(daysSinceConception);
  }

  /**
   * Walks the ascending list from the end so the newest pregnancy wins, taking the first whose
   * span holds date. The start is inclusive (compared in epoch seconds) and the end exclusive. The
   * result counts from that span's start, e.g. 23 days in gives 3 weeks 2 days; no match gives 0
   * weeks 0 days.
   */
  public final WeekDay getPregnancyWeekDay(SimpleDate date) {
    List<Pregnancy> pregnancyList = getPregnancies();
    for (int i = pregnancyList.size() -1 ; i >= 0; i--) {
      Pregnancy pregnancy = pregnancyList.get(i);
      long effectiveStartTimestamp = getLastPeriodDate(pregnancy);
      long effectiveEndTimestamp = getEffectiveTimestamp(pregnancy);
      if(date.calendarEpochSeconds() >= effectiveStartTimestamp && date.isBefore(SimpleDate.fromUnixSeconds(effectiveEndTimestamp))) {
        int days = date.daysBetween(SimpleDate.fromUnixSeconds(effectiveStartTimestamp));
        return new WeekDay(days / 7, days % 7);
      }
    }
    return new WeekDay(0,0);
  }

  /**
   * Counts from today, not the selected day, and raises only the week number near the 5 and 6 week
   * marks, leaving days alone. 4 weeks 5 days shows as 5 weeks 5 days; 4 weeks 4 days is
   * unchanged.
   */
  public final WeekDay getDisplayWeekDay() {
    WeekDay weekDay = getElapsedWeekDay(getToday());
    if (weekDay.weeks == 4) {
      if (weekDay.days >= 5) { // 4wks + 5d -> 5wks
        weekDay.weeks = 5;
      }
    } else if (weekDay.weeks == 5) {
      if (weekDay.days >= 2) { // 5wks + 2d -> 6wks
        weekDay.weeks = 6;
      }
    }
    return weekDay;
  }

  public final String formatWeekDay(WeekDay weekDay) {
    // Any negative part, or exactly 0/0, is shown as days before, counting the day itself: -1
    // weeks -2 days gives 2 + 7 + 1 = 10, and 0/0 gives 1.
    if (weekDay.weeks < 0 || weekDay.days < 0 || (weekDay.weeks == 0 && weekDay.days == 0)) {
      final int weeks = Math.abs(weekDay.weeks);
      final int totalDays = Math.abs(weekDay.days) + weeks * 7 + 1;
      return context.getResources().getQuantityString(R.plurals.days_before, totalDays, totalDays);
    } else if (weekDay.weeks == 0) {
      return context.getString(R.string.day_n, weekDay.days);
    } else if (weekDay.weeks == 1) {
      if (weekDay.days == 0) {
        return context.getString(R.string.week_1);
      } else if (weekDay.days == 1) {
        return context.getString(R.string.week_1_day_1);
      } else {
        return context.getString(R.string.week_1_day_n, weekDay.days);
      }
    } else {
      if (weekDay.days == 0) {
        return context.getString(R.string.weeks_n, weekDay.weeks);
      } else if (weekDay.days == 1) {
        return context.getString(R.string.weeks_n_day_1, weekDay.weeks);
      } else {
        return context.getString(R.string.weeks_n_day_n, weekDay.weeks, weekDay.days);
      }
    }
  }

  @SuppressWarnings("unused")
  public void onEvent(ResetDataEvent event) {
    // The new day is read before taking the lock; both today and the static cached status are then
    // replaced under it, the status computed for the new today.
    SimpleDate date = SimpleDate.now();
    synchronized (this) {
      today = date;
      Pregnancy.lastCachedTodayStatus = userManager.getPregnancyStatusOn(today);

    }

    // Dropping the cache makes the next getPregnancies call reload from DbModel; selectedDay is
    // left as it was.
    pregnancies = null;
  }

  /**
   * The status on date picks the wording. BORN counts from the birth date with after-birth strings
   * in the first weeks, and MISCARRIAGE gives an empty string. Any other status formats the time
   * since the last period through formatWeekDay.
   */
  public final String getStatusText(SimpleDate date) {
    String statusText = "";
    Pregnancy.Status status = userManager.getPregnancyStatusOn(date);

    if (status == Pregnancy.Status.BORN) {
      WeekDay weekDay = getWeekDay(date);
      // Day 0 is just born; days 1 to 6 use a plural count, e.g. 3 days after birth picks the
      // quantity string for 3.
      if (weekDay.weeks == 0) {
        if (weekDay.days == 0) {
          statusText = context.getString(R.string.day_just_born);
        } else {
          Resources res = context.getResources();
          statusText = res.getQuantityString(R.plurals.day_n_afterbirth,
              weekDay.days, weekDay.days);
        }
      } else {
        if (weekDay.weeks == 1) {
          if (weekDay.days == 0) {
            statusText = context.getString(R.string.week_1_after_birth);
          } else if (weekDay.days == 1) {
            statusText = context.getString(R.string.week_1_day_1);
          } else {
            statusText = context.getString(R.string.week_1_day_n, weekDay.days);
          }
        } else {
          if (weekDay.days == 0) {
            statusText = context.getString(R.string.weeks_n, weekDay.weeks);
          } else if (weekDay.days == 1) {
            statusText = context.getString(R.string.weeks_n_day_1, weekDay.weeks);
          } else {
            statusText = context.getString(R.string.weeks_n_day_n, weekDay.weeks, weekDay.days);
          }
        }
      }
    } else if (status == Pregnancy.Status.MISCARRIAGE) {
      statusText = "";
    } else {
      WeekDay weekDay = getElapsedWeekDay(date);
      String txt = formatWeekDay(weekDay);

      statusText = txt;
    }

    return statusText;
  }

  /**
   * The current status is checked, not the status on date, and PREGNANCY accepts every date. For
   * BORN or MISCARRIAGE only dates strictly before the timestamp read from a new PregnancyCache
   * are accepted; any other status accepts all.
   */
  public final boolean isDateInRange(SimpleDate date) {
    if(userManager.getPregnancyStatus() == Pregnancy.Status.PREGNANCY) return true;

    PregnancyCache cache = new PregnancyCache(context);
    if (userManager.getPregnancyStatus() == Pregnancy.Status.BORN){
      final SimpleDate bornDate = SimpleDate.fromUnixSeconds(cache.getBornDateTimeStamp());
      if(!date.isBefore(bornDate)) return false;
    }
    if(userManager.getPregnancyStatus() == Pregnancy.Status.MISCARRIAGE){
      final SimpleDate miscarriageDate = SimpleDate.fromUnixSeconds(cache.getMiscarriageTimeStamp());
      if(!date.isBefore(miscarriageDate)) return false;

    }

    return true;
  }

  /**
   * Mutable pair of whole weeks and leftover days; getDisplayWeekDay changes weeks in place on the
   * instance it built.
   */
  public static final class WeekDay {
    public int weeks;
    public int days;

    public WeekDay() { }

    public WeekDay(int weeks, int days) {
      this.weeks = weeks;
      this.days = days;
    }
  }
}
