/*
 * Declares the SDK's public operations: registering handler objects for each ad type, initialising
 * with a Context, prefetching and placing ads by section location, showing landing pages in a View
 * or an Activity, and forwarding host lifecycle events. NtvManagerImpl implements it by delegating
 * each call, with exception handling, to NtvManagerInternalImpl, which does the work.
 */
package net.sydalor.sdk.ntvmanager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import net.sydalor.sdk.ntvadtype.NtvBaseInterface;
import net.sydalor.sdk.ntvadtype.display.NtvStandardDisplayInterface;
import net.sydalor.sdk.ntvadtype.landing.NtvLandingPageInterface;
import net.sydalor.sdk.ntvadtype.nativead.NtvNativeAdInterface;
import net.sydalor.sdk.ntvadtype.video.NtvVideoAdInterface;
import net.sydalor.sdk.ntvadtype.video.fullscreen.NtvFullscreenVideoInterface;
import net.sydalor.sdk.ntvcore.NtvAdData;
import net.sydalor.sdk.ntvcore.NtvSectionAdapter;

public interface NtvInterface {
    void registerFullscreenVideo(NtvFullscreenVideoInterface fullscreenVideo);

    void prefetchAdForSection(String location, NtvSectionAdapter adapter, Map<String, String> customParams);

    void initLandingPageInView(View view, String location, Integer adId, int index, Class<?> injectorClass);

    void registerVideoAd(NtvVideoAdInterface videoAd);

    void registerStandardDisplayAd(NtvStandardDisplayInterface standardDisplay);

    void registerLandingPage(NtvLandingPageInterface landingPage);

    void enableDevLogs();

    /**
     * Returns whether ad content was placed; in NtvManagerInternalImpl false also covers the case
     * where no ad was cached and a fetch was started instead.
     */
    boolean placeAdInView2(NtvBaseInterface adView, ViewGroup adContainerView, String location, int index, NtvSectionAdapter section, Map<String, String> customParams);

    /**
     * In NtvManagerInternalImpl this sets the request service used by prefetching, so it needs to
     * run before prefetchAdForSection or placeAdInView2.
     */
    void init(Context context);

    void enableTestAdvertisements(NtvAdData.NtvAdType type);

    void registerNativeAd(NtvNativeAdInterface nativeAd);

    void initLandingPageInActivity(Activity activity, String location, Integer adId, int index, Class<?> injectorClass);

    void onConfigurationChanged(Configuration configuration);

    void onPause();

    void onResume();
}
