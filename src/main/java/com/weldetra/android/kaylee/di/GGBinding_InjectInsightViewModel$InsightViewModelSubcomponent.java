/*
 * Declares the Dagger Android injector for InsightViewModel, with a nested Factory that creates it
 * per view model.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.genius.InsightViewModel;

import dagger.android.AndroidInjector;

public interface GGBinding_InjectInsightViewModel$InsightViewModelSubcomponent extends AndroidInjector<InsightViewModel> {
  interface Factory extends AndroidInjector.Factory<InsightViewModel> {
  }
}
