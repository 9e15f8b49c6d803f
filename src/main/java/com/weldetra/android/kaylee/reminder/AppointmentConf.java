/*
 * Maps integer codes to alert-offset and repeat enum constants. Each alert carries its offset in
 * minutes; each repeat carries a label string resource. Two 19-entry integer tables are also held
 * here. Each constant registers itself in its code map when built. The find methods fill an empty
 * map from values() and return null for an unknown code.
 */
package com.weldetra.android.kaylee.reminder;

import com.weldetra.android.nurture.R;

import java.util.HashMap;

public class AppointmentConf {
  public enum AlarmAlert {
    NONE        (0, 0),
    AT_TIME     (1, 0),
    MIN_5       (2, 5),
    MIN_15      (3, 15),
    MIN_30      (4, 30),
    HOUR_1      (5, 60),
    HOUR_2      (6, 60 * 2),
    DAY_1       (7, 60 * 24),
    DAY_2       (8, 60 * 24 * 2),
    WEEK_1      (9, 60 * 24 * 7);

    public final int code;
    /**
     * Offset in minutes, built from 60 and 24: for example, DAY_2 is 60 * 24 * 2 = 2880 and WEEK_1
     * is 10080. NONE and AT_TIME are both 0 and differ only by code.
     */
    public final int minutes;

    AlarmAlert(int code, int minutes) {
      this.code = code;
      this.minutes = minutes;
      alarmAlertsByCode.put(code, this);
    }
  }

  public enum Repeat {
    NONE (0, R.string.repeat_none),
    DAILY (1, R.string.repeat_daily),
    WEEKLY (2, R.string.repeat_weekly),
    MONTHLY (3, R.string.repeat_monthly);

    public final int code;
    public final int labelResId;

    Repeat(int code, int labelRes) {
      this.code = code;
      this.labelResId = labelRes;
      repeatsByCode.put(code, this);
    }
  }

  public static final Integer[] intervals = {4, 8, 10, 11, 15, 16, 18, 20, 24, 24,
      28, 30, 32, 34, 36, 37, 38, 39, 40};

  public static final Integer[] defaultSteps = {9, 9, 9, 9, 9, 9, 9, 9, 9,
      9, 9, 9, 9, 9, 9, 9, 9, 9, 9};

  public static final HashMap<Integer, Repeat> repeatsByCode = new HashMap<>();
  public static final HashMap<Integer, AlarmAlert> alarmAlertsByCode = new HashMap<>();

  public static AlarmAlert findAlarmAlert(int code) {
    // Refills the map from values() when it is empty. Re-putting a code that a constructor already
    // stored maps it to the same constant, so the repeats do no harm.
    if (alarmAlertsByCode.size() == 0) {
      for (AlarmAlert alert : AlarmAlert.values()) {
        alarmAlertsByCode.put(alert.code, alert);
      }
    }
    return alarmAlertsByCode.get(code);
  }

  public static Repeat findRepeat(int code) {
    if (repeatsByCode.size() == 0) {
      for (Repeat repeat : Repeat.values()) {
        repeatsByCode.put(repeat.code, repeat);
      }
    }
    return repeatsByCode.get(code);
  }
}
