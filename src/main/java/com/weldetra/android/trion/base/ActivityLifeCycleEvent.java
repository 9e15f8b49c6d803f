/*
 * Lists activity lifecycle stages as enum constants, declared from CREATE through DESTROY.
 */
package com.weldetra.android.trion.base;

public enum ActivityLifeCycleEvent {
  CREATE,
  START,
  RESUME,
  POST_RESUME,
  RESUME_FRAGMENTS,
  PAUSE,
  STOP,
  DESTROY;
}
