// Stand-in for Firebase Crashlytics (session data) (not served): app, OS and device data of a session.
package com.google.firebase.crashlytics.internal.model;

public abstract class StaticSessionData {
}
