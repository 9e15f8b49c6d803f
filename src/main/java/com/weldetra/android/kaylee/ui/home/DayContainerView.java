package com.weldetra.android.kaylee.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling container of one day's cards; the day page scrolls it back to the top.
 */
public class DayContainerView extends ScrollView {
  public DayContainerView(Context context) {
    super(context);
  }

  public DayContainerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
