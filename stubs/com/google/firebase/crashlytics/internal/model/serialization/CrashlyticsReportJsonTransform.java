// Stand-in for Firebase Crashlytics (JSON transform) (not served): turns a report into JSON text.
package com.google.firebase.crashlytics.internal.model.serialization;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

public class CrashlyticsReportJsonTransform {
  public static final CrashlyticsReportJsonTransform a = new CrashlyticsReportJsonTransform();

  /** The report as JSON: its custom attributes as {"customAttributes":[{"key":..,"value":..}]}. */
  public String b(CrashlyticsReport report) {
    StringBuilder sb = new StringBuilder("{\"customAttributes\":[");
    for (int i = 0; i < report.customAttributes.size(); i++) {
      CrashlyticsReport.CustomAttribute attribute = report.customAttributes.get(i);
      if (i > 0) sb.append(',');
      sb.append("{\"key\":").append(quote(attribute.b()))
          .append(",\"value\":").append(quote(attribute.value())).append('}');
    }
    return sb.append("]}").toString();
  }

  private static String quote(String s) {
    if (s == null) return "null";
    return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
  }
}
