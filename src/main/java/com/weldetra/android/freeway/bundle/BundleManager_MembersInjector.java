/*
 * Fills a BundleManager's context, RNApi, IAppInfo and BundleDownloader fields through four
 * independent static setters, each assigning its argument as given.
 */
package com.weldetra.android.freeway.bundle;

import android.content.Context;

import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.rest.RNApi;

public final class BundleManager_MembersInjector {
  public static void injectContext(BundleManager instance, Context context) {
    instance.context = context;
  }

  /**
   * The api argument is stored in the field named rnApi rather than api.
   */
  public static void injectApi(BundleManager instance, RNApi api) {
    instance.rnApi = api;
  }

  public static void injectAppInfo(BundleManager instance, IAppInfo appInfo) {
    instance.appInfo = appInfo;
  }

  public static void injectDownloader(BundleManager instance, BundleDownloader downloader) {
    instance.downloader = downloader;
  }
}
