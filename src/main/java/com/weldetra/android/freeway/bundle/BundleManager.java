/*
 * Asks the server for the newest bundle config for the current bundle version and, if the server's
 * version is higher, passes its URL and MD5 to BundleDownloader. The call blocks on the network,
 * so it must run off the main thread, and its fields must be set first, which the factory does. A
 * non-zero response code ends the check without a log line; an empty config or a version that is
 * not higher ends it with one.
 */
package com.weldetra.android.freeway.bundle;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.WorkerThread;

import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.rest.RNApi;
import com.weldetra.android.freeway.rest.response.BundleConfig;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.trion.rx.RetrofitException;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import rx.internal.operators.OperatorSingle;
import rx.observables.BlockingObservable;

import timber.log.Timber;

/**
 * Checks the server for a newer bundle and hands it to the BundleDownloader.
 */
public class BundleManager {
  public Context context;
  public RNApi rnApi;
  public IAppInfo appInfo;
  public BundleDownloader downloader;

  @WorkerThread
  public final void checkForUpdate() {
    appInfo.restart();
    Preconditions.checkArgument(
        !TextUtils.isEmpty("kaylee"), "Bundle name cannot be empty");
    // Passes false here, unlike the true used when building the React manager; the version
    // resolved here is what the server request is keyed on.
    Pair<String, BundleInfo> latestReleasePair = BundleUtils
        .resolveBundle(context, "kaylee", false);
    BundleInfo latestReleaseInfo = latestReleasePair.second;
    Timber.Forest.w("Update Check: bundle version: %s, location: %s\nBundle info: %s",
        latestReleaseInfo.getVersion(), latestReleasePair.first, new Gson().toJson(latestReleaseInfo));

    try {
      // single() waits for exactly one emission, so this line blocks the calling thread until the
      // response arrives or the request fails.
      JsonDataResponse<BundleConfig> bundleConfigResponse =
          BlockingObservable.from(
              rnApi.getLatestBundleConfig(String.valueOf(latestReleaseInfo.getVersion()))
                  .lift(OperatorSingle.instance())).single();

      if (bundleConfigResponse.getRc() == 0) {
        BundleConfig bundleConfig = bundleConfigResponse.getData();
        if (bundleConfig == null ||
            TextUtils.isEmpty(bundleConfig.getBundleVersion())) {
          // unable to parse bundle config, skip
          // or no bundle update for this interface version
          Timber.Forest.w("Already up to date");
          return;
        }
        Timber.Forest.w("Latest version on server: %s", bundleConfig.getBundleVersion());
        // Only a positive result leads to a download; zero or a negative value logs that the
        // bundle is up to date.
        int compare = VersionUtils
            .compareVersions(bundleConfig.getBundleVersion(), latestReleaseInfo.getVersion());
        if (compare > 0) {
          // The download also requires a non-empty URL and a bundle name equal to "kaylee";
          // otherwise the config is logged as invalid.
          if (!TextUtils.isEmpty(bundleConfig.getBundleUrl())
              && "kaylee".equals(bundleConfig.getBundleName())) {
            // server release version > current version: update
            downloader.downloadBundle(bundleConfig.getBundleUrl(), bundleConfig.getMd5Hash(), false);
          } else {
            Timber.Forest.e("Invalid bundle config: %s", new Gson().toJson(bundleConfig));
          }
        } else {
          Timber.Forest.w("Already up to date");
        }
      }
    } catch (RetrofitException e) {
      Timber.Forest.e(e, "Check update failed");
    }


  }
}
