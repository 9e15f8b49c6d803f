// The Nativo SDK copy lacks this class (net.sydalor.sdk.ntvutils.NtvAppSettings); written from its callers: the
// process-wide SDK flags (dev logs, test ads, DFP routing, error reporting) and the advertising id.
package net.sydalor.sdk.ntvutils;

import net.sydalor.sdk.ntvcore.NtvAdData;

/**
 * Process-wide SDK flags; every field starts false or null except errorLoggingEnabled, which
 * starts true.
 */
public class NtvAppSettings {
  private static NtvAppSettings instance;

  private boolean devLogsEnabled;
  private boolean testAdsEnabled;
  private boolean testMode;
  private boolean dfpEnabled;
  private boolean errorLoggingEnabled = true;
  private boolean validationEnabled;
  private boolean skipRenderedImpression;
  private NtvAdData.NtvAdType testAdType;
  private String dfpVersion;
  private String advertisingId;

  /**
   * Creates the single instance on first use; synchronized so two threads arriving first cannot
   * each create one and leave callers reading different flags.
   */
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

  /**
   * One call sets testAdsEnabled and testMode to the same value, so isTestAdsEnabled and
   * isTestMode agree after it; a null type leaves isTestAdTypeEnabled false even when enabled is
   * true.
   */
  public void setTestAdsEnabled(boolean enabled, NtvAdData.NtvAdType type) {
    testAdsEnabled = enabled;
    testMode = enabled;
    testAdType = type;
  }

  public boolean isTestMode() {
    return testMode;
  }

  /**
   * True only after setTestAdsEnabled received a non-null type; a later call with null clears it
   * again.
   */
  public boolean isTestAdTypeEnabled() {
    return testAdType != null;
  }

  public NtvAdData.NtvAdType getTestAdType() {
    return testAdType;
  }

  public boolean isDfpEnabled() {
    return dfpEnabled;
  }

  public boolean hasDfpVersion() {
    return dfpVersion != null;
  }

  public String getDfpVersion() {
    return dfpVersion;
  }

  public boolean isErrorLoggingEnabled() {
    return errorLoggingEnabled;
  }

  /**
   * Error reporting stays on until this is called with false.
   */
  public void setErrorLoggingEnabled(boolean enabled) {
    errorLoggingEnabled = enabled;
  }

  public boolean isValidationEnabled() {
    return validationEnabled;
  }

  public boolean shouldSkipRenderedImpression() {
    return skipRenderedImpression;
  }

  public String getAdvertisingId() {
    return advertisingId;
  }

  /**
   * The id is stored without checks; a null is kept and returned by getAdvertisingId.
   */
  public void setAdvertisingId(String id) {
    advertisingId = id;
  }
}
