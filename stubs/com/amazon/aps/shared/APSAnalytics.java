// Stand-in for the Amazon APS shared library (com.amazon.aps.shared.APSAnalytics): d is the analytics endpoint. The stand-in's
// points nowhere (.invalid), and APSNetworkManager.b never lets a send start.
package com.amazon.aps.shared;

public final class APSAnalytics {
  public static String d = "https://aps-analytics.invalid/";

  private APSAnalytics() {}
}
