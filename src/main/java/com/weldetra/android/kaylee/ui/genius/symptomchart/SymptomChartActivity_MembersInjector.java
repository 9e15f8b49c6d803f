/*
 * Static setters that store a chart helper and a user manager in the activity's package-visible
 * fields, which the activity reads in onCreate and when loading.
 */
package com.weldetra.android.kaylee.ui.genius.symptomchart;

import com.weldetra.android.kaylee.model.UserManager;

public final class SymptomChartActivity_MembersInjector {
  public static void injectSymptomChartHelper(SymptomChartActivity instance,
      SymptomChartHelper symptomChartHelper) {
    instance.symptomChartHelper = symptomChartHelper;
  }

  public static void injectUserManager(SymptomChartActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
