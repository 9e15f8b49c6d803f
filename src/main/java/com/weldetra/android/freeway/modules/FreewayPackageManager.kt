/*
 * Registers this app's native bridge modules and view managers with React Native. The host calls
 * createNativeModules and createViewManagers with a ReactApplicationContext. Each call builds a
 * new list from the dependencies given to the constructor. Shared services such as appInfo and
 * bundleManager are passed into several modules, while the modules and managers themselves are
 * created fresh on every call.
 */
package com.weldetra.android.freeway.modules

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.weldetra.android.freeway.bundle.BundleManager
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.freeway.di.MeditationImpl
import com.weldetra.android.freeway.rn.ads.RNAdChoicesViewManager
import com.weldetra.android.freeway.rn.ads.RNDFPAdsViewManager
import com.weldetra.android.freeway.rn.ads.RNDFPBannerContainerViewManager
import com.weldetra.android.freeway.rn.ads.RNDFPNativeAdRequestViewManager
import com.weldetra.android.freeway.rn.ads.RNDFPNativeAdViewManager
import com.weldetra.android.freeway.rn.ads.RNMediaViewManager
import com.weldetra.android.freeway.rn.ads.RNNativoAdViewManager
import com.weldetra.android.freeway.rn.gpt.RNGPTChartViewManager
import com.weldetra.android.prime.community.di.BuildInfo
import javax.inject.Provider

class FreewayPackageManager(
  private val buildInfoProvider: Provider<BuildInfo>,
  private val appInfo: IAppInfo,
  private val meditationImpl: MeditationImpl,
  private val storeKitFactory: GLRNStoreKitModule.Factory,
  private val navigatorFactory: NativeNavigatorModule.Factory,
  private val bundleManager: BundleManager,
) : ReactPackage {

  /**
   * The navigator and store-kit modules take their collaborators from fields on their factory
   * objects, not from this class's own appInfo. The other four modules all share the injected
   * appInfo.
   */
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    val list = arrayListOf<NativeModule>()
    list.add(
      NativeNavigatorModule(
        navigatorFactory.intentFactory,
        navigatorFactory.appInfo,
        reactContext
      )
    )
    list.add(AppInfoModule(appInfo, reactContext, bundleManager))
    list.add(NativePubSubModule(appInfo, reactContext))
    list.add(
      GLRNStoreKitModule(
        reactContext,
        storeKitFactory.iAppInfo,
        storeKitFactory.iapAgentFactory
      )
    )
    list.add(GLRNMeditationModule(appInfo, reactContext, meditationImpl))
    list.add(PhotoLibrary(appInfo, reactContext))
    return list
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    val list = arrayListOf<ViewManager<*, *>>()

    list.add(RNDFPAdsViewManager())
    list.add(RNDFPNativeAdRequestViewManager())
    list.add(RNDFPNativeAdViewManager())
    list.add(RNMediaViewManager())
    list.add(RNAdChoicesViewManager())
    list.add(RNDFPBannerContainerViewManager())
    list.add(RNGPTChartViewManager())

    // The when has only an else branch, so RNNativoAdViewManager is appended for every appName,
    // after the seven fixed managers. The provider's get is still called each time.
    when (buildInfoProvider.get().appName) {
      else -> {
        list.add(RNNativoAdViewManager())
      }
    }
    return list
  }
}
