// Stand-in for Google Mobile Ads (AdSize) (not served): a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.TypedValue;

public final class AdSize {
  public static final int FULL_WIDTH = -1;
  public static final int AUTO_HEIGHT = -2;

  public static final AdSize BANNER = new AdSize(320, 50);
  public static final AdSize FULL_BANNER = new AdSize(468, 60);
  public static final AdSize LARGE_BANNER = new AdSize(320, 100);
  public static final AdSize LEADERBOARD = new AdSize(728, 90);
  public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
  public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);
  public static final AdSize FLUID = new AdSize(-3, -4);
  public static final AdSize INVALID = new AdSize(0, 0);

  private final int width;
  private final int height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public int getWidthInPixels(Context context) {
    int dp = width == FULL_WIDTH ? Math.round(context.getResources().getDisplayMetrics().widthPixels
        / context.getResources().getDisplayMetrics().density) : width;
    return toPixels(context, dp);
  }

  public int getHeightInPixels(Context context) {
    // AUTO_HEIGHT always gives 50 dp here, while the SDK picks a smart banner height of 32, 50 or
    // 90 dp from the screen height.
    int dp = height == AUTO_HEIGHT ? 50 : height;
    return toPixels(context, dp);
  }

  private static int toPixels(Context context, int dp) {
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof AdSize && ((AdSize) o).width == width && ((AdSize) o).height == height;
  }

  @Override
  public int hashCode() {
    return 31 * width + height;
  }

  @Override
  public String toString() {
    return width + "x" + height;
  }
}
