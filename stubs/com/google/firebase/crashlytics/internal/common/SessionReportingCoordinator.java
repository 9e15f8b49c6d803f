// Stand-in for Firebase Crashlytics (session reporting) (not served): only the type the app names.
package com.google.firebase.crashlytics.internal.common;

public class SessionReportingCoordinator {
}
