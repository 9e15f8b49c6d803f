package com.weldetra.android.prime.utils;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The clock as the app stores it: record stamps (time_created, time_modified, time_removed) are
 * Unix seconds.
 */
public class TimeUtil {

  public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("h:mm a");

  public static long now() {
    return System.currentTimeMillis() / 1000L;
  }

  public static long currentTime() {
    return now();
  }

  public static long currentTimeSec() {
    return now();
  }

  public static long currentTimeSeconds() {
    return now();
  }

  public static long currentSeconds() {
    return now();
  }

  public static long nowInSeconds() {
    return now();
  }

  public static long nowSeconds() {
    return now();
  }

  public static long getCurrentTimeSeconds() {
    return now();
  }

  public static long currentTimestamp() {
    return now();
  }

  public static long currentTimeMillis() {
    return System.currentTimeMillis();
  }

  public static Calendar currentCalendar() {
    return Calendar.getInstance();
  }

  /**
   * A time in the past relative to now, e.g. "5 minutes ago".
   */
  public static CharSequence formatTime(long timeMillis) {
    return DateUtils.getRelativeTimeSpanString(timeMillis, System.currentTimeMillis(),
        DateUtils.MINUTE_IN_MILLIS);
  }
}
