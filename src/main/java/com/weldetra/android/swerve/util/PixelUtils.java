package com.weldetra.android.swerve.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class PixelUtils {
  /**
   * Convert a dp value to pixel
   *
   * @param resources Resources class
   * @param dp The dp value to convert
   * @return an float value in pixel
   */
  public static float dpToPixels(Resources resources, int dp) {
    // Scales by display density. For example, 16 dp on a density-2.0 screen gives 32.0 px.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
  }
}
