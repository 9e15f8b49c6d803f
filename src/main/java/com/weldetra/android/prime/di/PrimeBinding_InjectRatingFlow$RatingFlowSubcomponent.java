/*
 * Injector contract for RatingFlow; the nested Factory yields an AndroidInjector that fills a
 * given RatingFlow's injectable members.
 */
package com.weldetra.android.prime.di;

import com.weldetra.android.prime.ui.widget.RatingFlow;

import dagger.android.AndroidInjector;

public interface PrimeBinding_InjectRatingFlow$RatingFlowSubcomponent extends AndroidInjector<RatingFlow> {
  interface Factory extends AndroidInjector.Factory<RatingFlow> {
  }
}
