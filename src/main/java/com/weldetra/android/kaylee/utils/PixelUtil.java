/*
 * Only dpToPx(int, Context) and spToPx do the conversion, both through TypedValue.applyDimension
 * with the context's display metrics; every other method is a name or argument-order alias that
 * delegates to dpToPx(int, Context).
 */
package com.weldetra.android.kaylee.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Turns dp and sp sizes into pixels for the given context's display. Callers pass the size and the
 * context in either order.
 */
public class PixelUtil {

  /**
   * The result is dp times the display density, as an unrounded float; at density 2.0, 16 dp gives
   * 32.0f.
   */
  public static float dpToPx(int dp, Context context) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        context.getResources().getDisplayMetrics());
  }

  public static float dpToPx(Context context, int dp) {
    return dpToPx(dp, context);
  }

  /**
   * The sp unit follows the user's font size setting as well as the display density.
   */
  public static float spToPx(int sp, Context context) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
        context.getResources().getDisplayMetrics());
  }

  public static float toPixels(int dp, Context context) {
    return dpToPx(dp, context);
  }

  public static float toPx(int dp, Context context) {
    return dpToPx(dp, context);
  }

  public static float dpToPixel(int dp, Context context) {
    return dpToPx(dp, context);
  }

  public static float dpToPixel(Context context, int dp) {
    return dpToPx(dp, context);
  }

  public static float dp2px(int dp, Context context) {
    return dpToPx(dp, context);
  }

  public static float dp2px(Context context, int dp) {
    return dpToPx(dp, context);
  }
}
