package com.weldetra.android.trion.base;

import timber.log.Timber;

/**
 * Breadcrumb logging of lifecycle calls.
 */
public class BreadcrumbLogging {

  /**
   * Logs the simple class name, hashCode and method. Any exception, such as a null obj, is
   * swallowed so a lifecycle call never fails here.
   */
  public static void logBreadcrumb(Object obj, String methodName) {
    try {
      StringBuilder sbLogInfo = new StringBuilder();
      // Class name, hash code of the instance, method name
      sbLogInfo.append(obj.getClass().getSimpleName())
          .append(" ")
          .append(obj.hashCode())
          .append(" ")
          .append(methodName);
      Timber.i(sbLogInfo.toString());
    } catch (Exception e) {
      // fail silently
    }
  }
}
