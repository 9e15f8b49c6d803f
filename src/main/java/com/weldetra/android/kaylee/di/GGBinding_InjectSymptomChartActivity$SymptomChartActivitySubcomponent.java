/*
 * Declares the Dagger Android injector for SymptomChartActivity, with a nested public Factory that
 * builds one for a given activity.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.genius.symptomchart.SymptomChartActivity;

import dagger.android.AndroidInjector;

public interface GGBinding_InjectSymptomChartActivity$SymptomChartActivitySubcomponent extends AndroidInjector<SymptomChartActivity> {
  public interface Factory extends AndroidInjector.Factory<SymptomChartActivity> {
  }
}
