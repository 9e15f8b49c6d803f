/*
 * Exposes the SDK API as a lazily created singleton that forwards each call to the
 * NtvManagerInternalImpl singleton inside a try block. A caught Exception is reported through
 * AppUtils and logged, then swallowed, so an internal failure does not reach the host app;
 * placeAdInView2 then returns false. IncorrectAPIUsageException from prefetching, ad placement and
 * landing-page setup is reported, logged and rethrown, so the caller still learns of misuse. Every
 * path reports before it logs, and logging only prints when dev logs are enabled, so reporting
 * happens even when nothing is printed.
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
import net.sydalor.sdk.ntvexception.IncorrectAPIUsageException;
import net.sydalor.sdk.ntvlog.Logger;
import net.sydalor.sdk.ntvlog.LoggerFactory;
import net.sydalor.sdk.ntvutils.AppUtils;

/**
 * Wrapper class for NTV API. Defend the NtvManagerInternalImpl from crashing SDK failure.
 */
public class NtvManagerImpl implements NtvInterface {

    /**
     * Static, so all calls share it; its output depends on the dev-logs flag read at the moment of
     * each call.
     */
    private static final Logger log = LoggerFactory.createLogger(NtvManagerImpl.class.getName());
    private static NtvInterface instance;

    /**
     * Created on first call without locking and returned unchanged afterwards.
     */
    public static NtvInterface getInstance() {
        if (instance == null) {
            instance = new NtvManagerImpl();
        }
        return instance;
    }

    @Override
    public void registerFullscreenVideo(NtvFullscreenVideoInterface fullscreenVideo){
        try {
            NtvManagerInternalImpl.getInstance().registerFullscreenVideo(fullscreenVideo);
        } catch (Exception e) {
            AppUtils.getInstance().reportError(e);
            log.error("Nativo SDK: registerFullscreenVideo exception");
        }
    }

    /**
     * Pre-fetch an ad to show in given location of section
     *
     * @param location location of ad
     */
    @Override
    public void prefetchAdForSection(final String location, final NtvSectionAdapter section, Map<String, String> customParams) {
        try {
            NtvManagerInternalImpl.getInstance().prefetchAdForSection(location, section, customParams);
        } catch (IncorrectAPIUsageException e) {
            AppUtils.getInstance().reportError(e);
            log.error(new StringBuilder().append("While using prefetchAdForSection ").append(e.getMessage()).toString());
            // IncorrectAPIUsageException is rethrown without a throws clause, so it is an
            // unchecked exception and callers are not forced to catch it.
            throw e;
        } catch (Exception e) {
            AppUtils.getInstance().reportError(e);
            // Other failures only reach the report and the log; the adapter gets no callback from
            // this path.
            log.error("Nativo SDK: prefetchAdForSection exception " + e.getMessage());
        }

    }

    /**
     * Initialize landing page view when container is a view.
     *
     * @param view           the view that receives the landing page
     * @param location       the section name
     * @param adId           the current ad ID
     * @param index          ad index
     * @param injectorClass  landing page injector class
     */
    @Override
    public void initLandingPageInView(View view, String location, Integer adId, int index, Class<?> injectorClass){
        try {
            NtvManagerInternalImpl.getInstance().initLandingPageInView(view, location, adId, index, injectorClass);
        } catch (IncorrectAPIUsageException e) {
            AppUtils.getInstance().reportError(e);
            log.error(new StringBuilder().append("While using initLandingPage ").append(e.getMessage()).toString());
            throw e;
        } catch (Exception e) {
            AppUtils.getInstance().reportError(e);
            log.error("Nativo SDK: initLandingPage exception");
        }
    }

    @Override
    public void registerVideoAd(NtvVideoAdInterface videoAd){
        try {
            NtvManagerInternalImpl.getInstance().registerVideoAd(videoAd);
        } catch (Exception e) {
            AppUtils.getInstance().reportError(e);
            log.error("Nativo SDK: registerVideoAd exception");
        }

    }

    @Override
    public void registerStandardDisplayAd(NtvStandardDisplayInterface standardDisplay){
        try {
            NtvManagerInternalImpl.getInstance().registerStandardDisplayAd(standardDisplay);
        } catch (Exception e) {
            AppUtils.getInstance().reportError(e);
            log.error("Nativo SDK: registerStandardDisplayAd exception");
        }
    }

    @Override
    public void registerLandingPage(NtvLandingPageInterface landingPage){
        try {
            NtvManagerInternalImpl.getInstance().registerLandingPage(landingPage);
        } catch (Exception e) {
            AppUtils.getInstance().reportError(e);
            log.error("Nativo SDK: registerLandingPage exception");
        }
    }

    @Override
    public void enableDevLogs(){
        try {
            // If the flag was never stored, the log.error below prints nothing, because Logger
            // checks the same flag.
            NtvManagerInternalImpl.getInstance().enableDevLogs();
        } catch (Exception e) {
            AppUtils.getInstance().reportError(e);
            log.error("Nativo SDK: enableDevLogs exception");
        }
    }

    /**
     * Places the ad in ad view that is compatible with ListView, RecyclerView, ScrollView.
     */
    @Override
    public boolean placeAdInView2(NtvBaseInterface adView,
                                 ViewGroup adContainerView,
                                 String location,
                                 int index,
                                 NtvSectionAdapter section,
                                 Map<String, String> customParams) {
        // Stays false when the internal call throws a swallowed exception, so callers treat a
        // failure as no ad placed.
        boolean adPlaced = false;
        try {
            adPlaced = NtvManagerInternalImpl.getInstance().placeAdInView2(adView, adContainerView, location,
                    index, section, customParams);
        } catch (IncorrectAPIUsageException e) {
            AppUtils.getInstance().reportError(e);
            log.error(new StringBuilder().append("While using placeAdInView ").append(e.getMessage()).toString());
            // The log line and the report happen before the rethrow, so misuse is recorded even if
            // the caller catches it.
            throw e;
        } catch (Exception e) {
            AppUtils.getInstance().reportError(e);
            log.error("Nativo SDK: placeAdInView exception " + e.getMessage());
        }
        return adPlaced;
    }

    @Override
    public void init(Context context){
        try {
            // If init fails part way, the internal request service can stay unset; later fetches
            // then fail inside NtvManagerInternalImpl and end in the adapter's onAdDismissed.
            NtvManagerInternalImpl.getInstance().init(context);
        } catch (Exception e) {
            AppUtils.getInstance().reportError(e);
            log.error("Nativo SDK: init exception");
        }
    }

    @Override
    public void enableTestAdvertisements(NtvAdData.NtvAdType type){
        try {
            // A failure here leaves test ads off, so placement keeps checking the section adapter.
            NtvManagerInternalImpl.getInstance().enableTestAdvertisements(type);
        } catch (Exception e) {
            AppUtils.getInstance().reportError(e);
            log.error("Nativo SDK: enableTestAdvertisements exception");
        }
    }

    @Override
    public void registerNativeAd(NtvNativeAdInterface nativeAd){
        try {
            NtvManagerInternalImpl.getInstance().registerNativeAd(nativeAd);
        } catch (Exception e) {
            AppUtils.getInstance().reportError(e);
            log.error("Nativo SDK: registerNativeAd exception");
        }
    }

    @Override
    public void initLandingPageInActivity(Activity activity, String location, Integer adId, int index, Class<?> injectorClass){
        try {
            // Activity variant of initLandingPageInView with the same rethrow rule for misuse.
            NtvManagerInternalImpl.getInstance().initLandingPageInActivity(activity, location, adId, index, injectorClass);
        } catch (IncorrectAPIUsageException e) {
            AppUtils.getInstance().reportError(e);
            log.error(new StringBuilder().append("While using initLandingPage ").append(e.getMessage()).toString());
            throw e;
        } catch (Exception e) {
            AppUtils.getInstance().reportError(e);
            log.error("Nativo SDK: initLandingPage exception");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration){
        try {
            // Lifecycle forwards swallow every Exception so a video failure cannot break the
            // host's own lifecycle handling.
            NtvManagerInternalImpl.getInstance().onConfigurationChanged(configuration);
        } catch (Exception e) {
            AppUtils.getInstance().reportError(e);
            log.error("Nativo SDK: onConfigurationChanged exception");
        }
    }

    @Override
    public void onPause(){
        try {
            NtvManagerInternalImpl.getInstance().onPause();
        } catch (Exception e) {
            AppUtils.getInstance().reportError(e);
            log.error("Nativo SDK: onPause exception");
        }
    }

    @Override
    public void onResume(){
        try {
            NtvManagerInternalImpl.getInstance().onResume();
        } catch (Exception e) {
            AppUtils.getInstance().reportError(e);
            log.error("Nativo SDK: onResume exception");
        }
    }
}
