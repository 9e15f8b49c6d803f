/*
 * Holds one int delay, fixed at construction and read back unchanged through getDelay.
 */
package com.weldetra.android.kaylee.event;

public final class LaterAnswerDailyQuestionEvent {
  private final int delay;

  public LaterAnswerDailyQuestionEvent(int delay) {
    this.delay = delay;
  }

  public final int getDelay() {
    return delay;
  }
}
