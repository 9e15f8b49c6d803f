// Stand-in for Firebase Crashlytics (report model) (not served): a report with its custom attributes.
package com.google.firebase.crashlytics.internal.model;

import java.util.ArrayList;
import java.util.List;

public class CrashlyticsReport {
  public final List<CustomAttribute> customAttributes = new ArrayList<>();

  public static class CustomAttribute {
    private final String key;
    private final String value;

    public CustomAttribute(String key, String value) {
      this.key = key;
      this.value = value;
    }

    /** The key. */
    public String b() {
      return key;
    }

    public String value() {
      return value;
    }
  }
}
