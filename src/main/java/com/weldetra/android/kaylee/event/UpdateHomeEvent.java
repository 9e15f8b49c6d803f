/*
 * Plain message object that tells home-screen listeners whether data was refreshed or reloaded,
 * and for which date.
 */
package com.weldetra.android.kaylee.event;

import com.weldetra.android.trion.data.SimpleDate;

/**
 * Event for updating the home screen
 */
public class UpdateHomeEvent {

  /**
   * The false default never survives, because the only constructor assigns all three fields.
   */
  public boolean refreshed = false;

  public boolean reloaded = false;

  public SimpleDate date;

  public UpdateHomeEvent(boolean refreshed, boolean reloaded, SimpleDate date) {
    this.refreshed = refreshed;
    this.reloaded = reloaded;
    this.date = date;
  }
}
