// Stand-in for the Layer Atlas UI kit (com.layer.atlas.util.Util): a(context, date, timeFormat, dateFormat) formats a
// message time for a list: the time for today, "Yesterday" for yesterday, else the date.
package com.layer.atlas.util;

import android.content.Context;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class Util {
  public static String a(Context context, Date date, DateFormat timeFormat, DateFormat dateFormat) {
    Calendar startOfToday = Calendar.getInstance();
    startOfToday.set(Calendar.HOUR_OF_DAY, 0);
    startOfToday.set(Calendar.MINUTE, 0);
    startOfToday.set(Calendar.SECOND, 0);
    startOfToday.set(Calendar.MILLISECOND, 0);
    long today = startOfToday.getTimeInMillis();
    startOfToday.add(Calendar.DAY_OF_MONTH, -1);
    long yesterday = startOfToday.getTimeInMillis();
    long time = date.getTime();
    if (time >= today) return timeFormat.format(date);
    if (time >= yesterday) return "Yesterday";
    return dateFormat.format(date);
  }
}
