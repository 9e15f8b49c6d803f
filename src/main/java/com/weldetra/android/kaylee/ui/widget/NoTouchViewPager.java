/*
 * ViewPager whose swipe paging is off until setPagingEnabled(true). While off, it neither
 * intercepts nor handles touches, so its children still receive them.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoTouchViewPager extends ViewPager {

  public boolean pagingEnabled = false;

  public NoTouchViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public final boolean onInterceptTouchEvent(MotionEvent ev) {
    // The short-circuit keeps the pager's own drag handling from seeing any event while paging is
    // disabled.
    return pagingEnabled && super.onInterceptTouchEvent(ev);
  }

  @Override public final boolean onTouchEvent(MotionEvent ev) {
    return pagingEnabled && super.onTouchEvent(ev);
  }

  public void setPagingEnabled(boolean pagingEnabled) {
    this.pagingEnabled = pagingEnabled;
  }
}
