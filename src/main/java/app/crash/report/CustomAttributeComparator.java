/*
 * Orders Crashlytics custom attributes by comparing their b() values with compareTo, so sorting a
 * list with it puts the attributes in that order.
 */
package app.crash.report;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.util.Comparator;

public final class CustomAttributeComparator implements Comparator {
  @Override
  public final int compare(final Object o1, final Object o2) {
    return ((CrashlyticsReport.CustomAttribute) o1).b().compareTo(((CrashlyticsReport.CustomAttribute) o2).b());
  }
}
