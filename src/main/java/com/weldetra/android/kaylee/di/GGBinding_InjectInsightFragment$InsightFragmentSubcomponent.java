/*
 * Declares the Dagger Android injector for InsightFragment, with a nested Factory that creates it
 * per fragment.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.genius.InsightFragment;

import dagger.android.AndroidInjector;

public interface GGBinding_InjectInsightFragment$InsightFragmentSubcomponent extends AndroidInjector<InsightFragment> {
  interface Factory extends AndroidInjector.Factory<InsightFragment> {
  }
}
