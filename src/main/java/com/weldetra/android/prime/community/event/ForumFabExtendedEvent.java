/*
 * Builds an event whose flag starts at zero and whose code is a fixed constant.
 */
package com.weldetra.android.prime.community.event;

public class ForumFabExtendedEvent {
  private int flag;
  private int code;

  public static ForumFabExtendedEvent create() {
    ForumFabExtendedEvent event = new ForumFabExtendedEvent();
    event.flag = 0;
    event.code = -436536582;
    return event;
  }
}
