/*
 * Declares the Dagger Android injector for InsightAdsCard, with a nested Factory that creates it
 * per card.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.genius.InsightAdsCard;

import dagger.android.AndroidInjector;

public interface GGBinding_InjectInsightAdsCard$InsightAdsCardSubcomponent extends AndroidInjector<InsightAdsCard> {
  interface Factory extends AndroidInjector.Factory<InsightAdsCard> {
  }
}
