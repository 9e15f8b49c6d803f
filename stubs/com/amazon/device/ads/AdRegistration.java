// Stand-in for the Amazon Publisher Services (APS) ads SDK (com.amazon.device.ads.AdRegistration): SDK registration and settings.
// c(context) registers the app; e is a static flag of the SDK that the app clears.
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {
  public static boolean e;

  private static Context context;
  private static boolean loggingEnabled;
  private static boolean testMode;
  private static String[] mraidSupportedVersions = new String[0];
  private static MRAIDPolicy mraidPolicy = MRAIDPolicy.NONE;

  private AdRegistration() {}

  public static void c(Context context) {
    AdRegistration.context = context.getApplicationContext();
  }

  public static void enableLogging(boolean enable) {
    loggingEnabled = enable;
  }

  public static void enableTesting(boolean enable) {
    testMode = enable;
  }

  public static void setMRAIDSupportedVersions(String[] versions) {
    mraidSupportedVersions = versions;
  }

  public static void setMRAIDPolicy(MRAIDPolicy policy) {
    mraidPolicy = policy;
  }
}
