// Stand-in for the missing part of the Nativo ad SDK (net.sydalor.sdk.ntvutils.NtvAppSettings): the SDK's app-wide switches (developer
// logs, test ads and their type, DFP, the advertising id). Test mode is on while test ads are.
package net.sydalor.sdk.ntvutils;

import net.sydalor.sdk.ntvcore.NtvAdData;

public class NtvAppSettings {
  private static NtvAppSettings instance;

  private boolean devLogsEnabled;
  private boolean testAdsEnabled;
  private NtvAdData.NtvAdType testAdType;
  private String advertisingId;
  private String dfpVersion;
  private boolean dfpEnabled;

  public static synchronized NtvAppSettings getInstance() {
    if (instance == null) {
      instance = new NtvAppSettings();
    }
    return instance;
  }

  public boolean isDevLogsEnabled() {
    return devLogsEnabled;
  }

  public void setDevLogsEnabled(boolean enabled) {
    devLogsEnabled = enabled;
  }

  public boolean isTestAdsEnabled() {
    return testAdsEnabled;
  }

  public void setTestAdsEnabled(boolean enabled, NtvAdData.NtvAdType type) {
    testAdsEnabled = enabled;
    testAdType = type;
  }

  public boolean isTestMode() {
    return testAdsEnabled;
  }

  public boolean isTestAdTypeEnabled() {
    return testAdsEnabled && testAdType != null;
  }

  public NtvAdData.NtvAdType getTestAdType() {
    return testAdType;
  }

  public void setAdvertisingId(String advertisingId) {
    this.advertisingId = advertisingId;
  }

  public boolean hasDfpVersion() {
    return dfpVersion != null;
  }

  public String getDfpVersion() {
    return dfpVersion;
  }

  public boolean isDfpEnabled() {
    return dfpEnabled;
  }

  /** Error reports go out only from release use, not while developer logs or test ads are on. */
  public boolean isErrorLoggingEnabled() {
    return !devLogsEnabled && !testAdsEnabled;
  }

  /** The validation verification script is added to measurement sessions in test mode. */
  public boolean isValidationEnabled() {
    return testAdsEnabled;
  }

  /** Test ads are not counted as rendered impressions. */
  public boolean shouldSkipRenderedImpression() {
    return testAdsEnabled;
  }
}
