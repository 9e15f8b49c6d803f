package com.weldetra.android.kaylee.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * What the app tells its servers and logs about the device it runs on.
 */
public class DeviceUtil {

  public static String getAndroidId(Context context) {
    return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  /**
   * The device id sent with requests and put into local record ids; it is the Android id.
   */
  public static String getDeviceId(Context context) {
    return getAndroidId(context);
  }

  public static String getDeviceModel() {
    return Build.MODEL;
  }

  public static String getDeviceName() {
    return Build.MANUFACTURER + " " + Build.MODEL;
  }

  public static String getLocale(Context context) {
    return context.getResources().getConfiguration().locale.toString();
  }

  public static String getRegion() {
    return Locale.getDefault().getCountry();
  }

  public static String getUserAgent(Context context) {
    return "Nurture/" + appVersion(context) + " (Android " + Build.VERSION.RELEASE + "; "
        + getDeviceName() + ")";
  }

  private static String appVersion(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (Exception e) {
      return "";
    }
  }
}
