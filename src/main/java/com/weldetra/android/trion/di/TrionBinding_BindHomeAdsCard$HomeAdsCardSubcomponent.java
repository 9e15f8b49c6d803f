/*
 * A Dagger Android subcomponent contract that member-injects HomeAdsCard instances.
 */
package com.weldetra.android.trion.di;

import com.weldetra.android.trion.widget.HomeAdsCard;

import dagger.android.AndroidInjector;

public interface TrionBinding_BindHomeAdsCard$HomeAdsCardSubcomponent extends AndroidInjector<HomeAdsCard> {
  /**
   * Dagger uses this factory to create the injector for a given HomeAdsCard.
   */
  interface Factory extends AndroidInjector.Factory<HomeAdsCard> {
  }
}
