/*
 * Declares the Dagger Android injector for AddWeightAndHeightDialog, together with a nested
 * Factory that builds one for a given dialog.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.dashboard.chart.AddWeightAndHeightDialog;

import dagger.android.AndroidInjector;

public interface HomeBinding_InjectAddWeightAndHeightDialog$AddWeightAndHeightDialogSubcomponent extends AndroidInjector<AddWeightAndHeightDialog> {
  interface Factory extends AndroidInjector.Factory<AddWeightAndHeightDialog> {
  }
}
