/*
 * Declares the host-app services that the React Native modules call into: user and device facts,
 * analytics and exception reporting, the React packages to register, configuration exchange and
 * bundle reload, app start and restart, intent creation and state reset.
 */
package com.weldetra.android.freeway.di;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;

public interface IAppInfo {
    Object getExtras();
    boolean isPremiumUser();
    String getToken();
    String getUserAgent(Context context);
    String getLocale();
    String getRegion();
    String getChannel();
    String getPackageName();
    String getBuildType();
    int getVersionCode();
    /** Unread, not hidden notifications (AppInfoModule.getUnreadNotificationsCount). */
    int unreadNotificationsCount();
    String getAppVersion();
    boolean hasNetwork();
    void trackEvent(String eventName, HashMap args);
    void logException(Exception ex);

    ReactPackage[] getReactPackages();

    boolean isFirstLaunch();
    void setLanguage(String language);
    void setCountry(String country);
    void setUserId(String user_id);

    /**
     * Configuration crosses the bridge as React Native maps in both directions.
     */
    WritableMap getConfigMap();
    void applyConfig(ReadableMap config);
    void clearCache();
    void reloadBundle();


    void start();
    void restart();

    Intent createIntent(String routeNameOrUriString);

    boolean isInitialized();

    void resetState();

    void dismissSplash();

    /**
     * BaseReactContextBaseJavaModule.getCurrentActivityWrapper calls this whenever it finds no
     * current activity.
     */
    void reportMissingActivity();

    void init();

    void setup();

    boolean isPlayStore();

    boolean isRegistered();

    /** The id Play Billing keeps with a purchase to tie it to this app's account. */
    String obfuscatedAccountId();
}
