package com.weldetra.android.kaylee.ui.healthprofile;

/**
 * Keeps track of the completion rate. Used
 * as the "complete" and "all" property for the analytics events
 */
public class HealthProfileCompletionRate {
  /**
   * Both start at -1, and the loggers send whatever is held, so "-1" until assigned.
   */
  public static int completedCount = -1;
  public static int totalCount = -1;
}
