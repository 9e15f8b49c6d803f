package com.weldetra.android.kaylee.event;

/**
 * Sent as the older home's day pages scroll: how far (px) the week strip has moved up.
 */
public class DayScrollEvent {
  private final int offset;

  public DayScrollEvent(int offset) {
    this.offset = offset;
  }

  public int getOffset() {
    return offset;
  }
}
