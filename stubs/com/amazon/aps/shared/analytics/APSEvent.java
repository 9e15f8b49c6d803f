// Stand-in for the Amazon APS shared library (com.amazon.aps.shared.analytics.APSEvent): an analytics event; b() is its JSON.
package com.amazon.aps.shared.analytics;

import org.json.JSONObject;

public class APSEvent {
  private final JSONObject json = new JSONObject();

  public String b() {
    return json.toString();
  }
}
