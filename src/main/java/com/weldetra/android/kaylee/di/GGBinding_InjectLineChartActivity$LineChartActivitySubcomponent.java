/*
 * Declares the Dagger Android injector for LineChartActivity, with a nested Factory that creates
 * it per activity.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.dashboard.chart.LineChartActivity;

import dagger.android.AndroidInjector;

public interface GGBinding_InjectLineChartActivity$LineChartActivitySubcomponent extends AndroidInjector<LineChartActivity> {
  interface Factory extends AndroidInjector.Factory<LineChartActivity> {
  }
}
