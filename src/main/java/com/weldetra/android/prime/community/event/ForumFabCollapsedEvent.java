package com.weldetra.android.prime.community.event;

/**
 * Posted when the community home's floating action menu collapses; the counterpart of
 * ForumFabExtendedEvent.
 */
public class ForumFabCollapsedEvent {
  public static ForumFabCollapsedEvent create() {
    return new ForumFabCollapsedEvent();
  }
}
