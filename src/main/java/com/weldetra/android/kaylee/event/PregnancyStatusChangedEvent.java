package com.weldetra.android.kaylee.event;

import com.weldetra.android.kaylee.model.Pregnancy;

/**
 * Sent when user pregnancy status changes
 */
public class PregnancyStatusChangedEvent {
  /**
   * Final, so it holds the status given at construction; null passes through.
   */
  public final Pregnancy.Status status;

  public PregnancyStatusChangedEvent(Pregnancy.Status status) {
    this.status = status;
  }
}
