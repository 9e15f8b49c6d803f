// Stand-in for com.roughike:bottom-bar (not served by Maven): the tab row the tutorial screen colours. A plain
// LinearLayout of tabs that keeps the active-tab and badge colours it is given and tints its selected child.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBar extends LinearLayout {
  private int activeTabColor;
  private int badgeBackgroundColor;

  public BottomBar(Context context) {
    super(context);
  }

  public BottomBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setActiveTabColor(int color) {
    activeTabColor = color;
    for (int i = 0; i < getChildCount(); i++) {
      if (getChildAt(i).isSelected() && getChildAt(i) instanceof TextView) {
        ((TextView) getChildAt(i)).setTextColor(color);
      }
    }
  }

  public int getActiveTabColor() {
    return activeTabColor;
  }

  public void setBadgeBackgroundColor(int color) {
    badgeBackgroundColor = color;
  }

  public int getBadgeBackgroundColor() {
    return badgeBackgroundColor;
  }
}
