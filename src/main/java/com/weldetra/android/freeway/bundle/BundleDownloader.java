/*
 * Fetches a zipped bundle over HTTP into a fixed download path, checks its MD5 against an expected
 * value, and unpacks it into a directory named after the version in the bundle's own info.
 * downloadBundle runs the steps in order: download, then verifyHash, then unzipBundle. Each step
 * reads the same path from BundleUtils.getDownloadBundlePath, so they must run in that sequence on
 * one file. The progress variant reports percent, success and failure as events through pubSub,
 * which must be assigned before that variant runs.
 */
package com.weldetra.android.freeway.bundle;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.hash.Funnels;
import com.google.common.hash.HashCode;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hasher;
import com.google.common.hash.Hashing;
import com.google.common.io.ByteSource;
import com.google.common.io.ByteStreams;
import com.google.common.io.Files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Okio;
import okio.BufferedSink;

import timber.log.Timber;

/**
 * Handles bundle download
 */
public class BundleDownloader {

  public final IAppInfo appInfo;

  public final Context context;

  /**
   * Not set by the constructor; the factory assigns it afterwards, and downloadWithProgress
   * dereferences it.
   */
  public RNPubSub pubSub;

  /**
   * Constructor for BundleDownloader
   *
   * @param context Application context
   */
  public BundleDownloader(Context context, IAppInfo appInfo) {
    this.appInfo = appInfo;
    this.context = context;
  }

  /**
   * Synchronized so that two calls cannot write, hash and unpack the same download file at once.
   * Only an empty URL is rejected up front; a failed download or a hash mismatch is logged, and
   * the method returns without unzipping.
   */
  public final synchronized void downloadBundle(@NonNull String downloadUrl,
                                          @NonNull String hash, boolean withProgress) {
    Preconditions.checkArgument(!TextUtils.isEmpty(downloadUrl), "Download URL cannot be empty");
    boolean downloadResult = withProgress ? downloadWithProgress(downloadUrl) :
        downloadToFile(downloadUrl);
    if (downloadResult) {
      // verify hash
      if (verifyHash(hash)) {
        // unzip file
        unzipBundle();
      } else {
        Timber.Forest.w("Hash not match");
      }
    } else {
      Timber.Forest.w("Download failed %s", downloadUrl);
    }
  }

  /**
   * Streams the response body straight to disk with Okio and returns false on a missing body or
   * any IOException. The HTTP status code is not checked here, so whatever body the server returns
   * is written to the file.
   */
  public final boolean downloadToFile(@NonNull String downloadUrl) {
    appInfo.restart();
    String targetLocation = BundleUtils.getDownloadBundlePath(context, "kaylee");
    Timber.Forest.i("Downloading %s", downloadUrl);
    Timber.Forest.i("Destination %s", targetLocation);

    try {
      Request request = new Request.Builder().url(downloadUrl).build();
      Response response = new OkHttpClient().newCall(request).execute();
      ResponseBody body = response.body();
      if (body == null) {
        return false;
      }
      try {
        File file = new File(targetLocation);
        // Creates missing parent directories so the sink can open the file on first use.
        Files.createParentDirs(file);

        BufferedSink sink = Okio.buffer(Okio.sink(file));
        // The inner finally closes the sink before the outer one closes the body, so both are
        // released even when writeAll throws.
        try {
          sink.writeAll(body.source());
        } finally {
          sink.close();
        }
        Timber.Forest.w("Download completed");
        return true;
      } finally {
        body.close();
      }
    } catch (IOException e) {
      Timber.Forest.e(e, "IO Error during download");
      return false;
    }

  }

  /**
   * Does the same download as downloadToFile but copies in 10,240-byte chunks, emitting a progress
   * event after each chunk and then a success event. A caught exception falls through to a single
   * failure event and a return of false.
   */
  public final boolean downloadWithProgress(@NonNull String downloadUrl) {
    appInfo.restart();
    String targetLocation = BundleUtils.getDownloadBundlePath(context, "kaylee");

    Timber.Forest.i("Downloading %s", downloadUrl);
    Timber.Forest.i("Destination %s", targetLocation);

    try {

      OkHttpClient client = new OkHttpClient();

      Request request = new Request.Builder()
          .url(downloadUrl)
          .build();

      Response response = client.newCall(request).execute();

      InputStream is = null;
      FileOutputStream fos = null;
      try {
        byte[] buf = new byte[10240];
        int ch = -1;
        long total = 0;
        is = response.body().byteStream();
        // The body stream is opened before the status check, so the finally block also closes it
        // when the status is not a success.
        if (!response.isSuccessful()) {
          throw new IOException("Unexpected HTTP status " + response.code());
        }
        // contentLength is -1 when the size is unknown; the check below then reports 0 for every
        // chunk.
        long length = response.body().contentLength();
        File file = new File(targetLocation);
        Files.createParentDirs(file);
        fos = new FileOutputStream(file);

        while ((ch = is.read(buf)) != -1) {
          fos.write(buf, 0, ch);
          total += ch;
          // Example: 5,120 of 20,480 bytes read gives 0.25 × 100 = 25 percent; float division
          // keeps the ratio from truncating to 0 before the multiply.
          int progress = length > 0 ? (int) ((total * 1f / length) * 100) : 0;
          WritableMap progressMap = Arguments.createMap();
          progressMap.putInt("percent", progress);
          pubSub.sendEvent("GLRNNotificationBundleDownloadProgress", true, progressMap);
          Timber.Forest.i("progress: " + progress);
        }
        fos.flush();
        Timber.Forest.w("Download completed");
        WritableMap downloadPercentMap = Arguments.createMap();
        downloadPercentMap.putString("massage", "success");
        pubSub.sendEvent("GLRNNotificationBundleDidUpdate", true, downloadPercentMap);
        return true;
      } catch (Exception e) {
        // Nothing is returned here, so control reaches the failure event after the finally block.
        e.printStackTrace();
        Timber.Forest.e(e, "download failed: " + e.getMessage());
      }
      finally {
        // Close errors are swallowed so they cannot replace the outcome already reached.
        try {
          if (is != null) is.close();
        } catch (IOException e) {
        }
        try {
          if (fos != null) fos.close();
        } catch (IOException e) {
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
      Timber.Forest.e(e, "IO Error during download");
    }
    // Reached only when return true did not run, meaning after a non-success status, a read or
    // write error, or a failure in execute.
    WritableMap downloadPercentMap = Arguments.createMap();
    downloadPercentMap.putString("massage", "failed");
    pubSub.sendEvent("GLRNNotificationBundleFailedUpdate", true, downloadPercentMap);
    return false;
  }

  /**
   * Unpack downloaded bundle
   */
  public final void unzipBundle() {

    appInfo.restart();

    // unzip to temp folder
    appInfo.restart();
    String downloadBundlePath = BundleUtils.getDownloadBundlePath(context, "kaylee");
    // Extraction goes to a separate folder under the app files directory, so a failed unzip leaves
    // the versioned bundle directory untouched.
    String unzipPath = FileUtils.appendPath(context.getFilesDir(), "bundle_unzip",
        "kaylee");

    String bundleRoot = BundleUtils.getBundlePath(context, "kaylee");

    FileInputStream in = null;

    try {
      Timber.Forest.i("Unzipping %s to %s", downloadBundlePath, unzipPath);

      in = new FileInputStream(new File(downloadBundlePath));
      FileUtils.unzip(in, unzipPath);

      // parse bundle info
      BundleInfo unzippedBundleInfo = BundleUtils.parseBundleInfo(unzipPath);

      Timber.Forest.i("Unzipped version: %s", unzippedBundleInfo.getVersion());
      // The directory name comes from the version inside the unzipped info, not from the server
      // config; version "12" becomes bundleRoot/12.
      File bundleDir = new File(bundleRoot, String.valueOf(unzippedBundleInfo.getVersion()));
      // delete if exists
      FileUtils.deleteRecursively(bundleDir);
      // create versioned directory
      Files.createParentDirs(bundleDir);
      // move unzip folder to this folder
      Files.move(new File(unzipPath), bundleDir);
      // mark unzip complete
      BundleUtils.markUnzipComplete(bundleDir);
      Timber.Forest.i("Unzip success");

    } catch (IOException e) {
      Timber.Forest.e(e, "Unzip error");
      // The error is logged and dispatched but not rethrown, so downloadBundle gives its caller no
      // sign of failure.
      Blaster.dispatchException(e);
    } finally {
      FileUtils.closeQuietly(in, downloadBundlePath);
    }

  }

  /**
   * Verifies that downloaded bundle has correct MD5 hash
   *
   * @param md5hash Expected hash
   * @return True if hash matches
   */
  public final boolean verifyHash(@NonNull String md5hash) {

    appInfo.restart();

    String bundleFile = BundleUtils.getDownloadBundlePath(context, "kaylee");

    try {
      File file = new File(bundleFile);
      HashFunction hashFunction = Hashing.md5();
      ByteSource source = Files.asByteSource(file);
      Hasher hasher = hashFunction.newHasher();
      OutputStream funnel = Funnels.asOutputStream(hasher);
      // feed the whole file into the hasher
      try (InputStream in = source.openStream()) {
        ByteStreams.copy(in, funnel);
      }
      HashCode hash = hasher.hash();
      // Lower-casing lets an upper-case hex string parse, since fromString accepts only lower-case
      // hex digits.
      HashCode expected = HashCode.fromString(Strings.nullToEmpty(md5hash).toLowerCase(Locale.ROOT));
      Timber.Forest.d("Hash: %s", hash.toString());
      return hash.equals(expected);
    } catch (IOException ex) {
      Timber.Forest.e(ex, "Error calculating hash of file %s", bundleFile);
      return false;
    } catch (IllegalArgumentException ex) {
      Timber.Forest.e(ex, "Invalid expected hash for file %s", bundleFile);
      return false;
    }

  }

}
