// Stand-in for Firebase Crashlytics (report with session id) (not served): a report, its session id and its file.
package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.File;

public class CrashlyticsReportWithSessionId {
  private final CrashlyticsReport report;
  private final String sessionId;
  private final File reportFile;

  public CrashlyticsReportWithSessionId(CrashlyticsReport report, String sessionId, File reportFile) {
    this.report = report;
    this.sessionId = sessionId;
    this.reportFile = reportFile;
  }

  public CrashlyticsReport a() {
    return report;
  }

  /** The report file. */
  public File b() {
    return reportFile;
  }

  /** The session id. */
  public String c() {
    return sessionId;
  }
}
