/*
 * Wraps an Insight array given at construction, and getInsights hands back that same array
 * reference, not a copy.
 */
package com.weldetra.android.kaylee.event;

import com.weldetra.android.kaylee.model.Insight;

public class PushReturnedInsightsEvent {

  Insight[] insights;

  public PushReturnedInsightsEvent(Insight[] insights) {
    this.insights = insights;
  }

  public Insight[] getInsights() {
    return insights;
  }
}
