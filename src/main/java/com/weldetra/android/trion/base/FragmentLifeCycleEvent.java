/*
 * Lists fragment lifecycle stages as enum constants, including activity-created and low-memory
 * notifications.
 */
package com.weldetra.android.trion.base;

public enum FragmentLifeCycleEvent {
  ATTACH, INFLATE, CREATE, VIEW_CREATED, START, RESUME, PAUSE, STOP, DESTORY_VIEW, DESTORY,
  DETACH, ACTIVITY_CREATED, LOW_MEMORY
}
