/*
 * Holds one reminder or appointment, with each field mapped to a column of the reminder table and,
 * where marked, to a JSON key for Gson. The start date is kept as epoch seconds and turned into a
 * fresh Calendar on each read; alert and repeat are integer codes looked up in AppointmentConf.
 * getNextAlarmAlertAfter asks getLatestAvailableAlarmAlertAfter for a candidate, which moves the
 * start into the given period and subtracts the alert through withAlertOffset. Two reminders are
 * equal when their uuids match, and they sort by start date.
 */
package com.weldetra.android.kaylee.model;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import com.weldetra.android.kaylee.reminder.AppointmentConf;
import com.weldetra.android.kaylee.utils.DeviceUtil;
import com.weldetra.android.kaylee.utils.RandomUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.UnStripable;
import com.weldetra.android.prime.db.annotations.TableField;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.data.SimpleDate;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class Reminder extends UnStripable implements Comparable<Reminder>, Serializable {
  public static final String TABLE_NAME = "reminder";
  public static final String FIELD_UUID= "uuid";
  public static final String FIELD_NOTE = "note";
  public static final String FIELD_TITLE = "title";
  public static final String FIELD_ON = "on";
  public static final String FIELD_FREQUENCY = "frequency";
  public static final String FIELD_REPEAT = "repeat";
  public static final String FIELD_START_DATE = "start_date";
  public static final String FIELD_ALERT = "alert";
  public static final String FIELD_ID = "id";
  public static final String FIELD_IS_APPT ="is_appt";
  public static final String FIELD_TIME_MODIFIED = "time_modified";
  public static final String FIELD_TIME_REMOVED = "time_removed";

  @Deprecated
  @TableField(name = FIELD_ID)
  private long id;

  @Expose
  @SerializedName(FIELD_IS_APPT)
  @TableField(name = FIELD_IS_APPT)
  private int isAppt;

  @Expose
  @TableField(name = FIELD_UUID)
  private String uuid;

  @Expose
  @TableField(name = FIELD_NOTE)
  private String note;

  @Expose
  @TableField(name = FIELD_TITLE)
  private String title;

  @Expose
  @SerializedName(FIELD_ON)
  @TableField(name = FIELD_ON)
  public int on;

  @Expose
  @TableField(name = FIELD_FREQUENCY)
  private int frequency;

  @Expose
  @TableField(name = FIELD_REPEAT)
  public int repeat;

  @Expose
  @SerializedName(FIELD_START_DATE)
  @TableField(name = FIELD_START_DATE)
  private long startDate;

  @Expose
  @TableField(name = FIELD_ALERT)
  private int alert;

  @SerializedName(FIELD_TIME_MODIFIED)
  @TableField(name = FIELD_TIME_MODIFIED)
  private long timeModified;

  @Expose
  @SerializedName(FIELD_TIME_REMOVED)
  @TableField(name = FIELD_TIME_REMOVED)
  private long timeRemoved;

  /**
   * Builds the current time in milliseconds, a dash, three random ASCII letters, a dash and the
   * device id, cut to 30 characters. A random value of 0-25 maps to 'A'-'Z' and 26-51 to 'a'-'z',
   * so 27 gives 'b'. With a 13-digit timestamp the prefix takes 18 characters, leaving 12 for the
   * device id.
   */
  public static String createUUID(Context context) {
    final StringBuilder sb = new StringBuilder();
    sb.append(System.currentTimeMillis()).append("-");
    String tmp = "";
    for (int i = 0; i < 3; i++) {
      int val = RandomUtil.RANDOM.nextInt(52);
      tmp += (char) (val < 26 ? 'A' + val : 'a' + val - 26);
    }
    sb.append(tmp).append('-');
    sb.append(DeviceUtil.getDeviceId(context));
    String uuid = sb.toString();
    if (uuid.length() >= 30) {
      uuid = uuid.substring(0, 30);
    }

    return uuid;
  }

  public static Reminder newEmptyAppointment(Context context) {
    return newReminder(context, true);
  }

  public static Reminder newEmptyReminder(Context context) {
    return newReminder(context, false);
  }

  /**
   * Shared setup for both factory methods: id -1, repeat code 0, frequency 1, MIN_15's alert code,
   * a fresh uuid, and the current time as the start.
   */
  private static Reminder newReminder(Context context, boolean appt) {
    Reminder r = new Reminder();
    r.setId(-1);
    r.setIsAppt(appt);
    r.setUuid(createUUID(context));
    r.setRepeat(0);
    r.setFrequency(1);
    r.setAlert(AppointmentConf.AlarmAlert.MIN_15.code);

    Calendar next = Calendar.getInstance();
    // now time round in seconds
    long timeInSecond = TimeUtil.nowInSeconds();
    // Going through whole seconds drops the milliseconds, so the value matches what setStartDate
    // stores.
    next.setTimeInMillis(timeInSecond * DateUtils.SECOND_IN_MILLIS);

    r.setStartDate(next);

    return r;
  }

  @Override
  public boolean equals(Object o) {
    // Equality rests on uuid alone and needs this reminder's uuid to be non-null; other objects
    // fall back to the superclass's equals.
    if (o instanceof Reminder) {
      Reminder r = (Reminder) o;
      return uuid.equals(r.uuid);
    }
    return super.equals(o);
  }

  public int getAlert() {
    return alert;
  }

  public int getFrequency() {
    return frequency;
  }

  @Deprecated
  public long getId() {
    return id;
  }

  /**
   * @return the alert time of the start date, or for repeating reminders the alert in the given
   * calendar's period, moved one repeat period ahead if it is not after the given calendar.
   */
  public Calendar getLatestAvailableAlarmAlertAfter(Calendar cal) {
    // With no alert there is nothing to schedule, so null is returned before any date work.
    AppointmentConf.AlarmAlert alarmAlert = AppointmentConf.findAlarmAlert(getAlert());
    if (alarmAlert == AppointmentConf.AlarmAlert.NONE) {
      return null;
    }

    // getStartDate returns a new Calendar, so the set calls below change only this copy, never the
    // stored start.
    Calendar start = getStartDate();
    Calendar temp;
    AppointmentConf.Repeat repeat = AppointmentConf.findRepeat(getRepeat());
    // An unknown repeat code is handled as a one-off reminder.
    if (repeat == null) {
      repeat = AppointmentConf.Repeat.NONE;
    }
    switch (repeat) {
      case NONE:
        // A one-off alert is not moved forward, so it may lie before cal.
        temp = withAlertOffset(start);
        break;
      case DAILY:
        // Daily: take cal's date with the start's time, subtract the alert, and move a day ahead
        // if that is not after cal. A start at 09:00 with a 15-minute alert and cal at 10:00 gives
        // 08:45 the next day.
        start.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        start.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        start.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
        temp = withAlertOffset(start);
        if (temp.getTimeInMillis() <= cal.getTimeInMillis()) {
          temp.add(Calendar.DAY_OF_MONTH, 1);
        }
        break;
      case WEEKLY:
        // Moves to cal's year and week, keeping the start's weekday and time. If that alert is not
        // after cal, it moves 7 days ahead.
        start.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        start.set(Calendar.WEEK_OF_YEAR, cal.get(Calendar.WEEK_OF_YEAR));
        // The weekday is read from a new start copy because start itself has just been changed.
        start.set(Calendar.DAY_OF_WEEK, getStartDate().get(Calendar.DAY_OF_WEEK));
        temp = withAlertOffset(start);
        if (temp.getTimeInMillis() <= cal.getTimeInMillis()) {
          temp.add(Calendar.DAY_OF_MONTH, 7);
        }
        break;
      case MONTHLY:
        // Year and month come from cal. The day of month and time of day are kept from start.
        start.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        start.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        // With Calendar's default lenient mode, a start on the 31st set into a 30-day month rolls
        // over to the next month's first day.
        start.set(Calendar.DAY_OF_MONTH, getStartDate().get(Calendar.DAY_OF_MONTH));
        temp = withAlertOffset(start);
        if (temp.getTimeInMillis() <= cal.getTimeInMillis()) {
          temp.add(Calendar.MONTH, 1);
        }
        break;
      default:
        // Any other repeat value returns the start time itself, with no alert offset.
        temp = start;
        break;
    }
    return temp;
  }

  /**
   * Returns null when there is no alert or the candidate is not strictly after now, as for a
   * one-off reminder whose alert has passed.
   */
  public Calendar getNextAlarmAlertAfter(Calendar now) {
    AppointmentConf.AlarmAlert alarmAlert = AppointmentConf.findAlarmAlert(getAlert());
    if (alarmAlert == AppointmentConf.AlarmAlert.NONE) {
      return null;
    }

    Calendar temp = getLatestAvailableAlarmAlertAfter(now);
    return (temp.getTimeInMillis() <= now.getTimeInMillis()) ? null : temp;
  }

  public String getNote() {
    return this.note;
  }

  public int getRepeat() {
    return repeat;
  }

  public Calendar getStartDate() {
    // Built in the default time zone and new on each call, so callers may change it freely.
    Calendar startDate = Calendar.getInstance();
    startDate.setTimeInMillis(this.startDate * DateUtils.SECOND_IN_MILLIS);
    return startDate;
  }

  /**
   * @return start date and time formatted for the current locale
   */
  public String getStartDateTimeStr(Context context) {
    Calendar cal = getStartDate();

    String dateFormat = context.getString(R.string.date_ui_format_with_time);
    // The pattern comes from resources and the locale from the current configuration, so both
    // follow the device settings.
    final SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat, context.getResources().getConfiguration().locale);
    return dateFormatter.format(cal.getTime());
  }

  public long getTimeRemoved() {
    return timeRemoved;
  }

  public String getTimeStr(Context context) {
    Calendar cal = getStartDate();

    // Always the 24-hour HH:mm pattern, whatever the locale's usual clock style.
    final SimpleDateFormat dateFormatter = new SimpleDateFormat("HH:mm", context.getResources().getConfiguration().locale);
    return dateFormatter.format(cal.getTime());
  }

  public String getTitle() {
    // A null title reads as an empty string, so trim() in the title checks below never meets null.
    return title != null ? title : "";
  }

  public String getUuid() {
    return uuid;
  }

  /**
   * Only appointments count, and never on days before the start day. With countRepeats false only
   * the start day matches. Otherwise weekly ones match the same weekday, monthly ones the same day
   * of month (so a start on the 31st skips shorter months), and daily ones every later day.
   */
  public boolean hasAppointmentAt(SimpleDate day, boolean countRepeats) {
    if (!isAppt()) {
      return false;
    }
    Calendar cal = getStartDate();
    // Calendar.MONTH counts from 0, so 1 is added before building the day.
    SimpleDate startDate = new SimpleDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    // The difference is day minus the start day, negative when day comes first.
    if (day.daysBetween(startDate) < 0) {
      return false;
    }
    if (!countRepeats) {
      return day.equals(startDate);
    }

    AppointmentConf.Repeat repeat = AppointmentConf.findRepeat(getRepeat());
    // An unknown repeat code is reported to Crashlytics with the id and code, then treated as a
    // one-off appointment.
    if (repeat == null) { // Defensive coding here to avoid crash.
      repeat = AppointmentConf.Repeat.NONE;
      FirebaseCrashlytics.getInstance().recordException(new Exception("Invalid appointment id: " + getId() + ", repeat: "
          + getRepeat()));
    }
    switch (repeat) {
      case NONE:
        return day.equals(startDate);
      case WEEKLY:
        return day.toCalendar().get(Calendar.DAY_OF_WEEK) == cal.get(Calendar.DAY_OF_WEEK);
      case MONTHLY:
        return day.toCalendar().get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH);
      case DAILY:
        return true;
    }
    return false;
  }

  public boolean isAppt() {
    return (isAppt != 0);
  }

  public boolean isOn() {
    return (on != 0);
  }

  public boolean isPostpartumAppointment(Context context) {
    // Case-sensitive match of the trimmed title against one string resource.
    String title = getTitle().trim();
    return title.equals(context.getResources().getString(R.string.import_appt_titles_postpartum));
  }

  public boolean isPregnancyAppointment(Context context) {
    // Same trimmed, case-sensitive match, against every title in the import_appt_titles string
    // array.
    Set<String> importAppointmentTitles = new HashSet<>(
        Arrays.asList(context.getResources().getStringArray(R.array.import_appt_titles)));
    return importAppointmentTitles.contains(getTitle().trim());
  }

  public boolean isRemoved() {
    return getTimeRemoved() > 0;
  }

  public void setAlert(int alert) {
    this.alert = alert;
  }

  public void setFrequency(int frequency) {
    this.frequency = frequency;
  }

  @Deprecated
  public void setId(long id) {
    this.id = id;
  }

  public void setIsAppt(boolean isAppt) {
    this.isAppt = (isAppt ? 1 : 0);
  }

  public void setNote(String note) {
    this.note = note;
  }

  public void setOn(boolean on) {
    this.on = (on ? 1 : 0);
  }

  public void setRepeat(int repeat) {
    this.repeat = repeat;
  }

  public void setStartDate(Calendar cal) {
    // stored in seconds
    this.startDate = (cal.getTimeInMillis() / DateUtils.SECOND_IN_MILLIS);
  }

  public long getTimeModified() {
    return timeModified;
  }

  public void setTimeModified(long timeModified) {
    this.timeModified = timeModified;
  }

  public void setTimeRemoved(long timeRemoved) {
    this.timeRemoved = timeRemoved;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  @Override
  public int compareTo(@NonNull Reminder r) {
    // Orders by start time only, so two reminders with different uuids but the same start compare
    // as 0 while not being equal.
    return this.getStartDate().compareTo(r.getStartDate());
  }

  /**
   * @return New calendar object with the time offset before the given time, or null when no alert is set.
   */
  private Calendar withAlertOffset(Calendar t) {
    // Subtracts the alert's minutes from t's time in a new Calendar, leaving t untouched; a
    // 15-minute alert on 09:00 gives 08:45.
    Calendar alarmTime = Calendar.getInstance();
    AppointmentConf.AlarmAlert alarmAlert = AppointmentConf.findAlarmAlert(getAlert());
    if (alarmAlert == AppointmentConf.AlarmAlert.NONE) {
      return null;
    }
    alarmTime.setTimeInMillis(t.getTimeInMillis() - alarmAlert.minutes * DateUtils.MINUTE_IN_MILLIS);
    return alarmTime;
  }
}
