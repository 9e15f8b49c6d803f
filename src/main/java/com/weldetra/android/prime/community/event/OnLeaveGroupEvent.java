package com.weldetra.android.prime.community.event;

/**
 * Posted when the user leaves the group at the given list position.
 */
public class OnLeaveGroupEvent {
  private final int position;

  public OnLeaveGroupEvent(int position) {
    this.position = position;
  }

  public int getPosition() {
    return position;
  }
}
