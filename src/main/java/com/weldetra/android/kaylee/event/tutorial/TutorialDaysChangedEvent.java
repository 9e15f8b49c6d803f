package com.weldetra.android.kaylee.event.tutorial;

import androidx.viewpager.widget.ViewPager;

/**
 * Sent when the days pager turns a page during the swipe-days tutorial step, with the pager.
 */
public class TutorialDaysChangedEvent {
  public final ViewPager daysPager;

  public TutorialDaysChangedEvent(ViewPager daysPager) {
    this.daysPager = daysPager;
  }
}
