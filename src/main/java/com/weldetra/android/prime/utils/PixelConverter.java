package com.weldetra.android.prime.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts density-independent pixels to pixels for the context's screen.
 */
public class PixelConverter {
  /**
   * Rounded to the nearest pixel: 12dp at density 2.0 is 24px.
   */
  public static int dpToPx(float dp, Context context) {
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        context.getResources().getDisplayMetrics()));
  }
}
