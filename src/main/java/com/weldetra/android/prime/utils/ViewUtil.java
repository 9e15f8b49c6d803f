package com.weldetra.android.prime.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Small view helpers for the forum screens.
 */
public class ViewUtil {
  /**
   * Makes the view take the touches that land on it, so they do not reach the views beneath.
   */
  public static void setupView(View view) {
    view.setClickable(true);
  }

  /**
   * An overlay (loading cover, upsell cover) swallows every touch on it, so the screen beneath it
   * cannot be used while it shows.
   */
  public static void setupOverlay(View view) {
    view.setClickable(true);
    view.setOnTouchListener((v, event) -> true);
  }

  /**
   * Whether the point, in screen coordinates, lies on the view.
   */
  public static boolean isPointInsideView(int x, int y, View view) {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    return x >= location[0] && x <= location[0] + view.getWidth()
        && y >= location[1] && y <= location[1] + view.getHeight();
  }

  /**
   * A horizontal row: start takes the free width, end sits after it, both placed by gravity.
   */
  public static View createRow(Context context, View start, View end, int gravity) {
    LinearLayout row = new LinearLayout(context);
    row.setOrientation(LinearLayout.HORIZONTAL);
    row.setGravity(gravity);
    row.addView(start, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    row.addView(end, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    return row;
  }

  /**
   * The same row centred vertically, with paddingDp of padding at both ends.
   */
  public static View combineViews(Context context, View start, View end, int paddingDp) {
    View row = createRow(context, start, end, Gravity.CENTER_VERTICAL);
    int padding = PixelConverter.dpToPx(paddingDp, context);
    row.setPadding(padding, 0, padding, 0);
    return row;
  }
}
