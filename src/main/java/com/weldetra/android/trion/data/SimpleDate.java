package com.weldetra.android.trion.data;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.weldetra.android.nurture.R;
import com.google.common.base.Objects;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Locale;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Abstraction on Calendars and Dates. Made to have nicer interfaces and not be blindsided by
 * negligent mutations.
 */
public class SimpleDate implements Comparable<SimpleDate>, Parcelable {
  /**
   * Reference date for daysSinceBase, parsed during class initialisation.
   */
  public static final SimpleDate BASE_DATE = parse("2013/01/01");
  public static final SimpleDateFormat MONTH_DAY_FORMAT = new SimpleDateFormat("MMM d");
  public static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("d");

  /**
   * The only state. Joda LocalDate is immutable and every operation returns a new SimpleDate, so
   * an instance never changes after construction.
   */
  public final LocalDate localDate;

  public SimpleDate(LocalDate date) {
    this.localDate = date;
  }

  public SimpleDate(int year, int month, int day) {
    this.localDate = new LocalDate(year, month, day);
  }

  public static SimpleDate now() {
    return fromCalendar(new GregorianCalendar());
  }

  public static SimpleDate today() {
    return now();
  }

  public static SimpleDate getToday() {
    return now();
  }

  public static SimpleDate fromTimestamp(long unixSeconds) {
    return fromUnixSeconds(unixSeconds);
  }

  public static SimpleDate fromUnixSeconds(long unixSeconds) {

    // LocalDate takes epoch milliseconds, so 86400 seconds become 86400000.
    LocalDate localDate = new LocalDate(unixSeconds * 1000L, ISOChronology.getInstance());
    return new SimpleDate(localDate);
  }

  /**
   * @param input dates formatted like '2014/03/08'
   * @return null if input is null or empty.
   */
  public static SimpleDate parse(String input) {
    // Both null and "" return null, so a parcel holding a null string restores as null.
    if (TextUtils.isEmpty(input)) return null;
    DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy/MM/dd");
    // The result of withLocale is unused; parsing keeps the formatter's own locale
    fmt.withLocale(Locale.US);
    return new SimpleDate(fmt.parseLocalDate(input));
  }

  public static SimpleDate fromCalendar(Calendar cal) {
    // Calendar months are zero-based and LocalDate months are one-based. January is 0 in Calendar
    // and 1 here.
    return new SimpleDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
        cal.get(Calendar.DAY_OF_MONTH));
  }

  public final int daysBetween(SimpleDate secondDate) {
    // Counts from secondDate to this date, so a later this date gives a positive result.
    Days days = Days.daysBetween(secondDate.localDate, localDate);
    return days.getDays();
  }

  public final int daysSince(SimpleDate other) {
    return daysBetween(other);
  }

  public final int getDayOfMonth() {
    return localDate.getDayOfMonth();
  }

  public final SimpleDate firstDayOfWeek() {
    Calendar cal = toCalendar();
    // Uses the default locale's first weekday, for example Sunday in the US. Setting DAY_OF_WEEK
    // keeps the result within the same week.
    cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());

    return SimpleDate.fromCalendar(cal);
  }

  /**
   * Get the number of days since the beginning of the application
   *
   * @return the number of days since BASE_DATE
   */
  public final int daysSinceBase() {
    return daysBetween(BASE_DATE);
  }

  public final int getZeroBasedMonthOfYear() {
    // Subtracting 1 maps month 1 to 0.
    return getMonthOfYear() - 1;
  }

  public final int getMonthOfYear() {
    // The month of the year (1-12): callers
    // pass it, less one, as the month to DatePicker.init/updateDate and Calendar.set.
    return localDate.getMonthOfYear();
  }

  public final long startOfDayEpochSeconds() {
    return localDate.toDateTimeAtStartOfDay().getMillis() / 1000L;
  }

  public final long startOfDayEpochMillis() {
    return localDate.toDateTimeAtStartOfDay().getMillis();
  }

  public final long startOfDaySeconds() {
    return startOfDayEpochMillis() / 1000;
  }

  public final long calendarEpochSeconds() {
    // toCalendar keeps the current time of day, so unlike startOfDaySeconds this value changes
    // with the clock.
    return toCalendar().getTimeInMillis() / 1000;
  }

  @Override public final int describeContents() {
    return 0;
  }

  public final int getYear() {
    // Callers pass it as the year to
    // DatePicker.init/updateDate and Calendar.set, and compare it to leave out the current year.
    return localDate.getYear();
  }

  @Override public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    if (!(o instanceof SimpleDate)) {
      return false;
    }

    SimpleDate that = (SimpleDate) o;

    return Objects.equal(this.localDate, that.localDate);
  }

  /**
   * Adds the given number of days to the date. Can be negative.
   */
  public final SimpleDate addDays(int daysToAdd) {
    if (daysToAdd == 0) {
      // Zero still returns a new instance rather than this.
      return new SimpleDate(localDate);
    }
    LocalDate plus = localDate.plusDays(daysToAdd);
    return new SimpleDate(plus);
  }

  public final boolean isAfter(SimpleDate other) {
    LocalDate otherDate = other.localDate;
    // Only the wrapped date is checked here. A null other fails on the line above with
    // NullPointerException.
    if (otherDate == null) {
      throw new IllegalArgumentException("Partial cannot be null");
    }
    return localDate.compareTo(otherDate) > 0;
  }

  public final boolean isBefore(SimpleDate other) {
    LocalDate otherDate = other.localDate;
    if (otherDate == null) {
      throw new IllegalArgumentException("Partial cannot be null");
    }
    return localDate.compareTo(otherDate) < 0;
  }

  public final boolean isFuture() {
    return isAfter(SimpleDate.now());
  }

  @Override public final int hashCode() {
    // Hashes the same single field that equals compares, which keeps the two consistent.
    return java.util.Arrays.hashCode(new Object[] { localDate });
  }

  /**
   * Goes back the given number of days: the days field's subtract (addDays above is its add), as
   * every caller reads it (an earlier page of days, the earliest date a picker allows).
   */
  public final SimpleDate minusDays(int days) {
    if (days == 0) {
      return new SimpleDate(localDate);
    }
    LocalDate minus = localDate.minusDays(days);
    return new SimpleDate(minus);
  }

  public final SimpleDate minusMonths(int months) {
    LocalDate localDate = this.localDate;
    if (months != 0) {
      localDate =
          // The months field's subtract, as for minusDays: 192 is the date 16 years ago.
          this.localDate.minusMonths(months);
    }
    return new SimpleDate(localDate);
  }

  public final SimpleDate addWeeks(int weeks) {
    LocalDate localDate = this.localDate;
    if (weeks != 0) {
      localDate = this.localDate.plusWeeks(weeks);
    }
    return new SimpleDate(localDate);
  }

  public final String formatShort(ContextWrapper context) {
    String format = context.getString(R.string.date_ui_short_format);
    return localDate.toString(format);
  }

  public final SimpleDate addYears(int years) {
    LocalDate localDate = this.localDate;
    if (years != 0) {
      localDate = this.localDate.plusYears(years);
    }
    return new SimpleDate(localDate);
  }

  /**
   * @return a string formatted with no separators like '20140308'
   */
  public final String toCompactString() {
    return localDate.toString("yyyy/MM/dd").replace("/", "");
  }

  @Override public final int compareTo(SimpleDate another) {
    // The ordering agrees with equals, because both use localDate only.
    return localDate.compareTo(another.localDate);
  }

  public final String format(String format) {
    return localDate.toString(format);
  }

  public final String formatDefault(Context context) {
    String format = context.getString(R.string.date_ui_format);
    return localDate.toString(format);
  }

  public final GregorianCalendar toCalendar() {
    GregorianCalendar calendar = new GregorianCalendar();
    // Starts from now and shifts by the days from today to this date. The calendar date matches,
    // but the time of day is the current one, not midnight.
    int notificationDays = Days.daysBetween(new LocalDate(), localDate).getDays();
    calendar.add(Calendar.DATE, notificationDays);
    return calendar;
  }

  @Override public final String toString() {
    return localDate.toString("yyyy/MM/dd");
  }

  @Override public final void writeToParcel(Parcel parcel, int i) {
    // Written as yyyy/MM/dd so that CREATOR can read it back with parse. The two patterns must
    // stay identical.
    parcel.writeString(toString());
  }

  public static final Parcelable.Creator<SimpleDate> CREATOR =
      new Parcelable.Creator<SimpleDate>() {
        @Override public SimpleDate createFromParcel(Parcel in) {
          // A null or empty string yields null rather than a date.
          return SimpleDate.parse(in.readString());
        }

        @Override public SimpleDate[] newArray(int size) {
          return new SimpleDate[size];
        }
      };
}
