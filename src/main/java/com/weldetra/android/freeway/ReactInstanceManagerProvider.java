/*
 * Builds the React Native runtime manager once and gives that same instance to every later caller.
 * The builder receives the main package, a fixed list of third-party packages, the injected
 * package manager and then whatever packages appInfo supplies. It is pointed at a resolved bundle
 * file when one exists. Fields appInfo, application, pubSub and packageManager must be set before
 * the first call to getReactInstanceManager, because the build reads all four; the provider
 * factory fills them in.
 */
package com.weldetra.android.freeway;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.BV.LinearGradient.LinearGradientPackage;
import com.brentvatne.react.ReactVideoPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.weldetra.android.freeway.bundle.BundleInfo;
import com.weldetra.android.freeway.bundle.BundleUtils;
import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.modules.FreewayPackageManager;
import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.freeway.rn.RNExceptionHandler;
import com.google.gson.Gson;
import com.horcrux.svg.SvgPackage;
import com.kevinresol.react_native_default_preference.RNDefaultPreferencePackage;
import com.reactnativecommunity.art.ARTPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.cameraroll.CameraRollPackage;
import com.reactnativecommunity.geolocation.GeolocationPackage;
import com.reactnativecommunity.imageeditor.ImageEditorPackage;
import com.reactnativecommunity.toolbarandroid.ReactToolbarPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.reactnativepagerview.PagerViewPackage;
import com.zoontek.rnpermissions.RNPermissionsPackage;

import java.util.ArrayList;
import java.util.Arrays;

import timber.log.Timber;

/**
 * Lazily builds a ReactInstanceManager and keeps a single instance of it.
 */

public class ReactInstanceManagerProvider {

  /**
   * Null until the first getReactInstanceManager call; after that it holds the built manager,
   * which is returned as is.
   */
  public ReactInstanceManager reactInstanceManager;

  // 如果引用了新库，需要在这里手动添加
  public final ArrayList<ReactPackage> packages = new ArrayList<>(Arrays.asList(
      new AsyncStoragePackage(),
      new ARTPackage(),
      new CameraRollPackage(),
      new GeolocationPackage(),
      new ImageEditorPackage(),
      new PagerViewPackage(),
      new RNDefaultPreferencePackage(),
      new RNPermissionsPackage(),
      new ReactVideoPackage(),
      new RNCWebViewPackage(),
      new ReactToolbarPackage(),
      new LinearGradientPackage(),
      new SvgPackage()
  ));

  public IAppInfo appInfo;
  public Application application;
  public RNPubSub pubSub;
  public FreewayPackageManager packageManager;

  /**
   * Synchronized so that two concurrent first calls cannot both see null and build two managers.
   * Order matters here: every package must be added before build(), and the event listener is
   * attached only after build returns.
   */
  public final synchronized ReactInstanceManager getReactInstanceManager() {
    if (reactInstanceManager == null) {
      ReactInstanceManagerBuilder managerBuilder = ReactInstanceManager.builder()
          .addPackage(new MainReactPackage())
          .addPackages(packages)
          .addPackage(packageManager);

      appInfo.dismissSplash();

      managerBuilder.setUseDeveloperSupport(false)
          .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
          .setApplication(application);

      //清除缓存
      appInfo.clearCache();

      managerBuilder
          .setJSMainModulePath("kaylee")
          .setNativeModuleCallExceptionHandler(new RNExceptionHandler(this, appInfo));

      // Joins package names only for the log line; starting from the empty string, two packages A
      // and B give " , A , B".
      String pkgString = "";
      for (ReactPackage pkg : packages) {
        pkgString = String.format("%s , %s", pkgString, pkg.toString());
      }
      Timber.Forest.i("bundle manual link packages: %s", pkgString);

      appInfo.dismissSplash();

      appInfo.reportMissingActivity();

      Context context = application.getApplicationContext();

      appInfo.restart();

      // The third argument is true here but false in BundleManager's update check; the pair's
      // first element is the bundle path and the second the parsed bundle info.
      Pair<String, BundleInfo> result = BundleUtils.resolveBundle(context, "kaylee", true);
      BundleInfo bundleInfo = result.second;
      String bundlePath = result.first;

      // With an empty or null path, setJSBundleFile is not called and the builder keeps its
      // default bundle source.
      if (!TextUtils.isEmpty(bundlePath)) {
        Timber.Forest.i("Use Bundle: version: %s, location: %s\nBundle info: %s",
            bundleInfo.getVersion(), bundlePath, new Gson().toJson(bundleInfo));
        managerBuilder.setJSBundleFile(bundlePath);
      }


      // add the packages supplied by the app
      ReactPackage[] appReactPackages = appInfo.getReactPackages();

      // getReactPackages must not return null, or this loop throws; these packages are added after
      // the built-in ones.
      for (ReactPackage reactPackage : appReactPackages) {
        managerBuilder.addPackage(reactPackage);
      }

      reactInstanceManager = managerBuilder.build();

      // pubSub is registered only on the build path, so it is attached once per manager.
      reactInstanceManager.addReactInstanceEventListener(pubSub);
    }

    return reactInstanceManager;
  }
}
