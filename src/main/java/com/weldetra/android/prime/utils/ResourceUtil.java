package com.weldetra.android.prime.utils;

import android.content.Context;

import java.text.NumberFormat;
import java.util.Locale;

public class ResourceUtil {
  private final Context context;

  public ResourceUtil(Context context) {
    this.context = context;
  }

  /**
   * Density-independent pixels to pixels for this context's screen, rounded to the nearest pixel.
   */
  public int dpToPx(int dp) {
    return PixelConverter.dpToPx(dp, context);
  }

  /**
   * Locale grouping, so 12345 shows as "12,345" in a US locale.
   */
  public static String formatNumber(long number) {
    return NumberFormat.getInstance().format(number);
  }

  /**
   * Short form of a count: 999 stays "999", 1234 shows as "1.2K", 2500000 as "2.5M".
   */
  public static String formatCount(long count) {
    if (count < 1000) {
      return String.valueOf(count);
    }
    if (count < 999950) {
      return String.format(Locale.US, "%.1fK", count / 1000.0);
    }
    return String.format(Locale.US, "%.1fM", count / 1000000.0);
  }
}
