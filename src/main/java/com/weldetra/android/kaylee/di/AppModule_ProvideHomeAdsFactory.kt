/*
 * Each get asks UserApiInternal for the home premium prompt Observable. Every emitted response is
 * mapped through HomeAdsMapper into HomeAds.
 */
package com.weldetra.android.kaylee.di

import com.weldetra.android.kaylee.api.user.UserApiInternal
import com.weldetra.android.trion.widget.HomeAdsCard
import dagger.internal.Factory
import javax.inject.Provider
import rx.Observable

public class AppModule_ProvideHomeAdsFactory(
  private val module: AppModule,
  private val userApiInternalProvider: Provider<UserApiInternal>,
) : Factory<Observable<HomeAdsCard.HomeAds>> {
  override fun get(): Observable<HomeAdsCard.HomeAds> =
      userApiInternalProvider.get().homePremiumPrompt().map(HomeAdsMapper)
}
