/*
 * Finds and checks React Native JS bundles for an entry, choosing between the copy packaged in the
 * app assets and versioned folders under files/bundle/<entry>. resolveBundle reads the asset
 * package.json to get the baseline version. It then walks the version folders and keeps the newest
 * one that isBundleReady accepts and that is strictly newer than the baseline, optionally deleting
 * the rest. It returns the bundle location together with its parsed metadata. A folder is never
 * picked until markUnzipComplete has written its tag file next to main.jsbundle and a named
 * package.json. resolveBundle is synchronized on the class, so concurrent calls cannot delete
 * folders under one another.
 */
package com.weldetra.android.freeway.bundle;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import timber.log.Timber;

public class BundleUtils {
  private static final String PACKAGE_JSON_NAME = "package.json";
  private static final String MAIN_JSBUNDLE_NAME = "main.jsbundle";
  /**
   * Tag file whose presence tells isBundleReady that extraction into a version folder finished.
   */
  private static final String UNZIP_COMPLETE_NAME = "unzip.complete";
  /**
   * Used only by getDownloadBundlePath; resolveBundle never looks in this folder.
   */
  private static final String DOWNLOAD_BUNDLE_FOLDER = "bundle_download";
  /**
   * Prefix that marks a returned bundle location as relative to the app assets rather than a file
   * path.
   */
  private static final String SCHEME_ASSET = "assets://";

  /**
   * Parent of the version-named folders, e.g. files/bundle/home/1.2.0 for entry "home";
   * resolveBundle lists its children.
   */
  public static String getBundlePath(Context context, String entry) {
    return FileUtils.appendPath(context.getFilesDir(), "bundle", entry);
  }

  /**
   * Never returns null. A missing file, a JSON or read error (Gson wraps I/O failures in a
   * JsonParseException subtype) and an empty file, for which Gson yields null, all fall back to a
   * new BundleInfo.
   */
  @NonNull
  public static BundleInfo parseBundleInfo(String bundlePath) {
    // try to load the meta data from package.json
    File packageInfoFile = new File(FileUtils.buildPath(bundlePath, PACKAGE_JSON_NAME));
    FileReader fileReader = null;
    try {
      fileReader = new FileReader(packageInfoFile);
      Gson gson = new Gson();
      BundleInfo bundleInfo = gson.fromJson(fileReader, BundleInfo.class);
      if (bundleInfo != null) return bundleInfo;
    } catch (FileNotFoundException e) {
      Timber.e(e, "Open file %s failed", packageInfoFile.getPath());
    } catch (JsonParseException e) {
      Timber.e(e, "Error parsing %s", packageInfoFile.getPath());
    } finally {
      // Runs on every path; closeQuietly accepts the null reader left when opening the file
      // failed.
      FileUtils.closeQuietly(fileReader, packageInfoFile.getPath());
    }
    return new BundleInfo();
  }

  /**
   * Unlike parseBundleInfo, a missing or unreadable asset package.json is fatal: after logging,
   * checkArgument(false, ...) always throws IllegalArgumentException, and resolveBundle does not
   * catch it. The path is relative to the assets root, e.g. entry "home" opens home/package.json.
   */
  @NonNull
  public static BundleInfo readAssetBundleInfo(Context context, String entry) {
    String packageJsonPath = FileUtils.buildPath(entry, PACKAGE_JSON_NAME);
    InputStream inputStream = null;
    try {
      inputStream = context.getResources().getAssets().open(packageJsonPath);
      Gson gson = new Gson();
      InputStreamReader reader = new InputStreamReader(inputStream);
      return gson.fromJson(reader, BundleInfo.class);
    } catch (IOException e) {
      Timber.e(e, "Open asset %s failed", packageJsonPath);
    } finally {
      FileUtils.closeQuietly(inputStream, packageJsonPath);
    }
    Preconditions.checkArgument(false, "Bundle not found in asset: %s", packageJsonPath);
    return new BundleInfo();
  }

  /**
   * Gives files/bundle_download/<entry>, a separate area from the folders resolveBundle scans.
   */
  public static String getDownloadBundlePath(Context context, String entry) {
    return FileUtils.appendPath(context.getFilesDir(), DOWNLOAD_BUNDLE_FOLDER, entry);
  }

  // find latest available JS bundle to load, the latest available bundle may reside in one of
  // - Local asset (default version)
  // - Downloaded bundle (need to check version and download state)
  @NonNull
  public static synchronized Pair<String, BundleInfo> resolveBundle(
      Context context,
      String entry,
      boolean removeOldBundle) {

    // default to load local asset
    boolean loadDefaultBundleFlag = true;

    // list the downloaded bundles
    String bundlesPath = BundleUtils.getBundlePath(context, entry);
    // list the downloaded bundle folders
    String[] children = new File(bundlesPath).list();
    // compare the local asset bundle
    BundleInfo assetBundleInfo = BundleUtils.readAssetBundleInfo(context, entry);
    // Holds the newest accepted version so far, starting at the asset's, so a downloaded folder is
    // used only if it is strictly newer than the packaged bundle.
    String minVersion = assetBundleInfo.version;

    // File.list returns null when the folder is absent or unreadable; the asset bundle is then
    // used.
    if (children != null) {
      // The File.list order is unspecified, but the outcome does not depend on it. Take asset 1.0
      // with ready folders 1.2, 1.5, 1.1: 1.2 is accepted and nothing is deleted, 1.5 replaces it
      // and 1.2 is deleted, then 1.1 loses and is deleted, so 1.5 remains.
      for (String currentBundleVer : children) {
        // ignore bad version string
        try {
          // the folder to remove, unless it holds the latest ready bundle so far
          String oldVersion = currentBundleVer;
          // isBundleReady runs first, so a folder that is not ready is never version-checked and,
          // with removeOldBundle, is deleted whatever its name. For a ready folder with a bad
          // name, compareVersions throws (NumberFormatException included) before the delete step,
          // so that folder is kept. A folder equal to the current best is not newer and is
          // deleted.
          if (BundleUtils.isBundleReady(new File(bundlesPath, currentBundleVer))
              && VersionUtils.compareVersions(currentBundleVer, minVersion) > 0) {
            // the previous latest download is outdated now; the asset bundle has no folder
            oldVersion = loadDefaultBundleFlag ? null : minVersion;
            // do not load from asset
            loadDefaultBundleFlag = false;
            minVersion = currentBundleVer;
          }
          // A null oldVersion comes from the first accepted folder, when the bundle it outdates is
          // the asset, which has no folder to remove.
          if (removeOldBundle && !TextUtils.isEmpty(oldVersion)) {
            String unusedVersion = FileUtils.buildPath(bundlesPath, oldVersion);
            File versionFolder = new File(unusedVersion);
            if (versionFolder.exists()) {
              FileUtils.deleteRecursively(versionFolder);
            }
            Timber.d("Old bundle %s removed", oldVersion);
          }
        } catch (IllegalArgumentException ignored) {
        }
      }
    }
    String bundleUrl;
    BundleInfo bundleInfo;
    if (loadDefaultBundleFlag) {
      bundleUrl = SCHEME_ASSET + FileUtils.buildPath(entry, MAIN_JSBUNDLE_NAME);
      bundleInfo = assetBundleInfo;
    } else {
      bundleUrl = FileUtils.buildPath(bundlesPath, minVersion, MAIN_JSBUNDLE_NAME);
      bundleInfo = parseBundleInfo(FileUtils.buildPath(bundlesPath, minVersion));
    }
    return Pair.create(bundleUrl, bundleInfo);
  }

  /**
   * Three checks in order: the unzip.complete tag, main.jsbundle, and a package.json whose name is
   * non-empty. parseBundleInfo's fallback object for a missing or broken file faces the same name
   * check.
   */
  public static boolean isBundleReady(File bundleFolder) {

    boolean ready = new File(bundleFolder, UNZIP_COMPLETE_NAME) // check "unzip completed" tag
        .exists() &&
        new File(bundleFolder, MAIN_JSBUNDLE_NAME) // check "main bundle" existence
            .exists();
    if (ready) {
      // require a package.json with a name
      String bundleVersion = BundleUtils.parseBundleInfo(bundleFolder.toString()).getName();
      return !TextUtils.isEmpty(bundleVersion);
    }
    return false;
  }

  /**
   * createNewFile returns false when the tag already exists; the tag's timestamp is then refreshed
   * instead. IOException is thrown only if both fail, and createNewFile itself throws if the
   * folder is missing.
   */
  public static void markUnzipComplete(File destinationDirectoryPath)
      throws IOException {
    File unzipCompleteTagFile = new File(destinationDirectoryPath, UNZIP_COMPLETE_NAME);
    if (!unzipCompleteTagFile.createNewFile() &&
        !unzipCompleteTagFile.setLastModified(System.currentTimeMillis())) {
      throw new IOException("Unable to update modification time of " + unzipCompleteTagFile);
    }
  }
}
