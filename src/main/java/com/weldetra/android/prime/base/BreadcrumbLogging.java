/*
 * Writes an error-level Timber line made of the class name, identity hash and message. With no
 * message, it uses the calling method's name, taken from a stack trace.
 */
package com.weldetra.android.prime.base;

import timber.log.Timber;

public class BreadcrumbLogging {

  static String lastMethodName = "";

  private static void recordCallerName(StackTraceElement[] stackTraceElement) {
    // Index 0 is log itself, where the Throwable was made, so index 1 is log's caller.
    lastMethodName = stackTraceElement[1].getMethodName();
  }

  public static void log(Object object, String message) {
    try {
      if (message == null) {
        recordCallerName(new Throwable().getStackTrace());
      }
      Timber.e(object.getClass().getSimpleName() +
               " " + object.hashCode() + " "+ (message == null ? lastMethodName : message));
    } catch (Exception ignore) {
    }
  }
}
