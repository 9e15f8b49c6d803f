/*
 * Holds a bundle descriptor that Gson fills from JSON by mapping snake_case keys onto fields. It
 * is read-only after parsing and exposes each value through a getter.
 */
package com.weldetra.android.freeway.rest.response;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

public class BundleConfig extends UnStripable {

  @SerializedName("bundle_url")
  private String bundleUrl;

  @SerializedName("bundle_name")
  private String bundleName;

  @SerializedName("md5_hash")
  private String md5Hash;

  @SerializedName("bundle_version")
  private String bundleVersion;

  private int urgent;

  public String getBundleName() {
    return bundleName;
  }

  public String getBundleUrl() {
    return bundleUrl;
  }

  public String getBundleVersion() {
    return bundleVersion;
  }

  public String getMd5Hash() {
    return md5Hash;
  }

  public int getUrgent() {
    return urgent;
  }
}
