/*
 * Mixes two colors channel by channel, weighting the first by ratio and the second by one minus
 * ratio; the result is always opaque.
 */
package com.weldetra.android.prime.utils;

import android.graphics.Color;

public class ColorUtils {
  public static int blendColors(int color1, int color2, float ratio) {
    float inverseRatio = 1f - ratio;
    // For example, ratio 0.25 with red channels 200 and 100 gives 50 + 75 = 125; fractions are
    // truncated by the int casts.
    float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
    float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
    float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
    return Color.rgb((int) r, (int) g, (int) b);
  }
}
