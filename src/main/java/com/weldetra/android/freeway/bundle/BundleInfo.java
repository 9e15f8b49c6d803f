/*
 * Plain data holder for a bundle's metadata, filled by Gson from JSON keys that match the field
 * names or, for the two snake-case entries, the SerializedName keys, and read through getters.
 */
package com.weldetra.android.freeway.bundle;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

/**
 * Data class holding downloaded bundle info.
 */
public class BundleInfo extends UnStripable {
  String name = "";

  String platform;

  @SerializedName("rn_version")
  String rnVersion;

  /**
   * Kept as a string; BundleManager compares it with VersionUtils.compareVersions, and the
   * downloader uses it as a directory name.
   */
  String version = "0";

  String commit_hash;

  String release;

  @SerializedName("min_app_version")
  String minAppVersion;


  public String getCommit_hash() {
    return commit_hash;
  }

  public String getMinAppVersion() {
    return minAppVersion;
  }

  public String getName() {
    return name;
  }

  public String getPlatform() {
    return platform;
  }

  public String getRelease() {
    return release;
  }

  public String getRnVersion() {
    return rnVersion;
  }

  public String getVersion() {
    return version;
  }

}
