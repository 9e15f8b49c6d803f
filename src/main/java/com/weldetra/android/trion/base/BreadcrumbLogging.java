package com.weldetra.android.trion.base;

import timber.log.Timber;

/**
 * Breadcrumb logging of lifecycle calls.
 */
public class BreadcrumbLogging {

  /**
   * Logs the simple class name, hashCode and method. Any exception, such as a null instance, is
   * swallowed so a lifecycle call never fails here.
   */
  public static void logBreadcrumb(Object instance, String methodName) {
    try {
      StringBuilder sbLogInfo = new StringBuilder();
      // Class name, hash code of the instance, method name
      sbLogInfo.append(instance.getClass().getSimpleName())
          .append(" ")
          .append(instance.hashCode())
          .append(" ")
          .append(methodName);
      Timber.i(sbLogInfo.toString());
    } catch (Exception e) {
      // fail silently
    }
  }
}
