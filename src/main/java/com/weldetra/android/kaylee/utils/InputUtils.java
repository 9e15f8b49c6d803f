/*
 * Formats counts for display: 1500 becomes "1.5 k", and anything below 1000 stays as plain digits.
 */
package com.weldetra.android.kaylee.utils;

public class InputUtils {
  public static String formatCount(long count) {
    if(count < 1000) {
      return "" + count;
    }

    int exp = (int) (Math.log(count) / Math.log(1000));
    // Moves to the next unit when one decimal would print 1000.0. For 999999, exp starts at 1,
    // passes the 999950 test and becomes 2, so it shows "1.0 M".
    if(count >= 999950 * Math.pow(1000, exp - 1)) {
      exp++;
    }
    return String.format("%.1f %c", count / Math.pow(1000, exp), "kMGTPE".charAt(exp-1));
  }
}
