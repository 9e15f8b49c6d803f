package com.weldetra.android.kaylee.di

import android.content.Context
import com.facebook.react.ReactPackage
import com.weldetra.android.ads.BaseDFPAdsManager
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.freeway.di.MeditationImpl
import com.weldetra.android.kaylee.NurtureAccounts
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.ui.ads.DFPAdsManager
import com.weldetra.android.prime.community.rn.ForumReactPackage
import dagger.Module
import javax.inject.Provider

/**
 * Dagger module for the React Native side; it is open so it can be subclassed.
 */
@Module
open class FreewayModule {

  /**
   * The forum package is handed on as a provider, so it is built only when React Native asks.
   */
  open fun provideIAppInfo(
    context: Context,
    accounts: NurtureAccounts,
    forumPackage: Provider<ForumReactPackage>,
    userManager: UserManager,
    dbModel: DbModel
  ): IAppInfo = FreewayAppInfo(context, accounts, dbModel, userManager,
      Provider<ReactPackage> { forumPackage.get() })

  open fun provideMeditationImpl(): MeditationImpl = NoOpMeditation()

  open fun provideDFPAdsManager(adsManager: DFPAdsManager): BaseDFPAdsManager = adsManager
}
