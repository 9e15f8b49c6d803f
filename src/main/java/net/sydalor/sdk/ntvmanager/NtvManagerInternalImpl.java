/*
 * Performs the SDK operations behind NtvManagerImpl. init keeps the application context, prepares
 * AppUtils and the request service, reads the advertising id on a background thread and starts a
 * config fetch if none is loaded. Per-section state lives in NtvSectionConfig objects taken from
 * NtvCache by location. Prefetching requests placements, caches the first ad and calls the section
 * adapter back on the main thread. Placement takes a cached ad for the container and index,
 * injects it through a template injector and hands it to the section's tracker; on a miss it
 * starts a prefetch and returns false.
 */
package net.sydalor.sdk.ntvmanager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import net.sydalor.sdk.ntvadtype.NtvBaseInterface;
import net.sydalor.sdk.ntvadtype.display.NtvStandardDisplayInterface;
import net.sydalor.sdk.ntvadtype.landing.NtvLandingPageInterface;
import net.sydalor.sdk.ntvadtype.nativead.NtvNativeAdInterface;
import net.sydalor.sdk.ntvadtype.video.NtvVideoAdInterface;
import net.sydalor.sdk.ntvadtype.video.VideoManager;
import net.sydalor.sdk.ntvadtype.video.fullscreen.NtvFullscreenVideoInterface;
import net.sydalor.sdk.ntvanalytics.NativeAdTrackerManager;
import net.sydalor.sdk.ntvcore.NtvAdData;
import net.sydalor.sdk.ntvcore.NtvCache;
import net.sydalor.sdk.ntvcore.NtvConfig;
import net.sydalor.sdk.ntvcore.NtvRequestService;
import net.sydalor.sdk.ntvcore.NtvSectionAdapter;
import net.sydalor.sdk.ntvcore.NtvSectionConfig;
import net.sydalor.sdk.ntvinjector.NtvInjector;
import net.sydalor.sdk.ntvinjector.NtvInjectorService;
import net.sydalor.sdk.ntvinjector.NtvLandingPageInjector;
import net.sydalor.sdk.ntvlog.Logger;
import net.sydalor.sdk.ntvlog.LoggerFactory;
import net.sydalor.sdk.ntvutils.AdvertisingIdClient;
import net.sydalor.sdk.ntvutils.AppUtils;
import net.sydalor.sdk.ntvutils.NtvAppSettings;
import net.sydalor.sdk.ntvutils.NtvReportException;

import org.json.JSONObject;

/**
 * This class handles instantiation of ad objects and maintains list of media viewers
 * that should be resume or paused.
 */
public class NtvManagerInternalImpl implements NtvInterface {

    private static final Logger log = LoggerFactory.createLogger(NtvManagerInternalImpl.class.getName());
    /**
     * Holds the application context derived from the one passed to init; the background
     * advertising-id lookup reads it.
     */
    private Context context;
    /**
     * Null until init runs; fetchAndCacheAdForSection catches the resulting exception and runs its
     * error task.
     */
    private NtvRequestService requestService;
    private static NtvManagerInternalImpl instance;

    /**
     * Private so the only instance comes from getInstance.
     */
    private NtvManagerInternalImpl() {
    }

    /**
     * Created lazily without locking; every public entry point in NtvManagerImpl goes through this
     * instance.
     */
    public static NtvManagerInternalImpl getInstance() {
        if (instance == null) {
            instance = new NtvManagerInternalImpl();
        }
        return instance;
    }

    /**
     * Get a reference to the current NtvSectionConfig object.
     */
    private NtvSectionConfig getSectionConfig(String sectionUrl) {
        // Every section operation goes through this, so prefetching, placement and landing pages
        // for one location share a single config.
        return NtvCache.getInstance().getSectionConfig(sectionUrl);
    }

    @Override
    public synchronized void registerFullscreenVideo(NtvFullscreenVideoInterface fullscreenVideo) {
        // Stored in a static field of VideoManager, so one fullscreen handler serves all sections.
        VideoManager.fullscreenVideo = fullscreenVideo;
    }

    /**
     * Pre-fetch an ad to show in given location of section
     *
     * @param location section URL name
     */
    @Override
    public void prefetchAdForSection(String location,
                                     final NtvSectionAdapter adapter,
                                     Map<String, String> customParams) {

        final NtvSectionConfig config = getSectionConfig(location);
        // The adapter is stored on the shared config before fetching, so later placement for the
        // same location reaches it too.
        config.setAdapter(adapter);
        fetchAndCacheAdForSection(config, customParams,
                new Runnable() {
                    @Override
                    public void run() {
                        // Reads the last ad in the section's queue after the fetch has added
                        // firstAd to the cache; a null or non-content ad is reported as a
                        // dismissal.
                        final NtvAdData ad = NtvCache.getInstance().getAdQueue(config).getLast();
                        // Posting to the main looper makes adapter callbacks run on the UI thread,
                        // whatever thread the placement callback uses.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (ad != null && ad.isAdContent())
                                    adapter.onAdLoaded(config.getSectionUrl(), ad);
                                else {
                                    adapter.onAdDismissed(config.getSectionUrl());
                                }
                            }
                        });
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        // Errors are also delivered on the main thread, so the adapter sees
                        // onAdDismissed on the same thread as onAdLoaded.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.onAdDismissed(config.getSectionUrl());
                            }
                        });
                    }
                });
    }

    /**
     * Fetch an ad and store it in cache.
     *
     * @param config
     * @param runSuccess run this task when ad is fetched successfully.
     * @param runError   run this task when an error or block response occurs.
     */
    private void fetchAndCacheAdForSection(final NtvSectionConfig config,
                                           Map<String, String> customParams,
                                           final Runnable runSuccess,
                                           final Runnable runError) {
        try {
            // The success and error tasks are run from the placement callback or from the catch
            // blocks below; each path runs exactly one of them.
            requestService.requestPlacements(config,
                    customParams,
                    new NtvRequestService.NativoSDKPlacementBlock() {
                        @Override
                        public void onPlacement(NtvAdData firstAd,
                                                JSONObject sysInfo,
                                                Exception error) {

                            try {
                                // sysInfo and the ad are stored before any check, so the cache
                                // holds firstAd even when the response is rejected below.
                                config.setSysInfo(sysInfo);

                                NtvCache.getInstance().addAd(config, firstAd);

                                // If sysInfo is null or a key is missing, getInt throws, the error
                                // task runs and nothing below is evaluated.
                                int viewableDelay = 0;
                                int viewableRatio = 0;
                                try {
                                    viewableDelay = sysInfo.getInt("viewableDelay");
                                    viewableRatio = sysInfo.getInt("viewableRatio");
                                } catch (Exception e) {
                                    log.error("Error - Invalid sysInfo from server with section: " + config.getSectionUrl() + ". Please contact a representative at sdksupport@nativo.com.");
                                    if (firstAd != null) {
                                        firstAd.setAdContent(false);
                                    }
                                    runError.run();
                                    return;
                                }

                                // A request error wins. Otherwise the ad is accepted when
                                // viewableDelay is nonzero and at most 100000, or viewableRatio is
                                // nonzero and at most 100; delay 0 with ratio 50 passes, delay
                                // 200000 with ratio 0 runs the error task.
                                if (error != null) {
                                    log.error("fetchAndCacheAdForSection ERROR: " + error.getMessage());
                                    runError.run();
                                } else if (viewableDelay != 0 && viewableDelay <= 100000
                                        || viewableRatio != 0 && viewableRatio <= 100) {
                                    if (firstAd != null) {
                                        // The campaign id is recorded even for ads without
                                        // content.
                                        if (firstAd.getAdJson().has("adCampaignID")) {
                                            config.getCampaignIds().add(firstAd.getAdJson().getInt("adCampaignID"));
                                        }
                                        // Only content ads count as received; a non-content ad
                                        // still gets its placement and the success task, where
                                        // prefetch's callback turns it into a dismissal.
                                        if (firstAd.isAdContent()) {
                                            config.addAdReceived(firstAd);
                                        }
                                        firstAd.setPlacement(config.getSectionUrl());
                                        runSuccess.run();
                                    } else {
                                        log.error("Ad request was successful but no placements exist in section: " + config.getSectionUrl() + ". Please contact a representative at sdksupport@nativo.com.");
                                        runError.run();
                                    }
                                } else {
                                    runError.run();
                                }
                            } catch (Exception e) {
                                // Any exception during processing, such as a non-integer
                                // adCampaignID, runs the error task instead of propagating.
                                log.error("fetchAndCacheAdForSection: " + e.getMessage());
                                runError.run();
                            }
                        }
                    });
        } catch (Exception e) {
            // Covers requestPlacements failing before any callback, for example when init has not
            // set requestService.
            log.error("fetchAndCacheAdForSection: " + e.getMessage());
            runError.run();
        }
    }

    /**
     * Body of placeAdInView2, which passes a null adView so the view comes from baseView's
     * container. The guard checks return false before the cache is touched.
     */
    private boolean placeAdInViewInternal(final View adView,
                                          NtvBaseInterface baseView,
                                          ViewGroup adContainerView,
                                          String location,
                                          int index,
                                          NtvSectionAdapter section,
                                          Map<String, String> customParams) {

        if (section == null) {
            log.error("ERROR - NtvSectionAdapter not set. Could not find ad at index.");
            return false;
        }
        if (adView == null && baseView == null) {
            log.error("ERROR - View is null.");
            return false;
        }
        if (baseView != null && baseView.getAdContainerView() == null) {
            log.error("ERROR - adContainerView is null.");
            return false;
        }
        NtvSectionConfig config = getSectionConfig(location);
        config.setAdapter(section);

        // With test ads enabled, the adapter's isAdAllowed veto is skipped.
        if (!NtvAppSettings.getInstance().isTestAdsEnabled()) {
            if (!config.isAdAllowed(index)) {
                log.traceName("placeAdInView() called but section adapter method shouldPLaceAdAtIndex() returned false.");
                return false;
            }
        }
        NtvAdData ad = NtvCache.getInstance().getAdForView(config, adContainerView, index);
        View adViewToUse = adView;
        if (baseView != null && adView == null) {
            adViewToUse = baseView.getAdContainerView();
        }
        if (ad != null) {
            // A placeholder returns false without injecting or tracking.
            if (ad.isPlaceholder())
                return false;
            if (ad.isAdContent()) {
                // Use view injector to inject the ad
                if (ad.getAdType() == NtvAdData.NtvAdType.IN_FEED_VIDEO || ad.getAdType() == NtvAdData.NtvAdType.IN_FEED_AUTO_PLAY_VIDEO) {
                    // One VideoManager per section, replaced only when the container changes, so
                    // repeated placements in the same list reuse it.
                    if (config.getVideoManager() == null || config.getVideoManager().getContainer() != adContainerView) {
                        config.setVideoManager(new VideoManager(adContainerView));
                    }
                }
                NtvAdData.NtvAdTemplateType templateType = NtvInjectorService.getInstance().getTemplateType(ad.getAdType());
                NtvInjector viewInjector = null;
                // A baseView selects its injector directly; otherwise one is found or created per
                // template type and index.
                if (baseView != null) {
                    viewInjector = NtvInjectorService.getInstance().getInjectorForTemplate(baseView, templateType, config);
                } else {
                    viewInjector = NtvInjectorService.getInstance().findOrCreateInjector(templateType, config, index);
                }

                if (viewInjector != null) {
                    viewInjector.injectView(adViewToUse, ad, config);
                } else {
                    Logger logger = log;
                    logger.error("ERROR in placeAdInView, viewInjector was not found");
                    logger.error("ERROR - Could not find layout for ad type `" + ad.getAdType() + "`. Please make sure you register an ad template layout for each ad type with the NativoSDK");
                }
            }

            // Runs for non-content ads too, so they are tracked even though false is returned.
            placeAdInContainer(adViewToUse, adContainerView, ad, config, index);
            return ad.isAdContent();
        }

        // In test-ad mode a cache miss returns false without starting a fetch.
        if (NtvAppSettings.getInstance().isTestAdsEnabled()) {
            return false;
        }

        // if ad is not in cache, try to fetch it, and try placing the ad again after the async operation
        prefetchAdForSection(location, section, customParams);

        return false;
    }

    /**
     * Keeps one tracker per section, bound to a single container; a new one, configured with the
     * section's sysInfo, replaces it when none exists or the container differs.
     */
    private void attachTrackerManager(ViewGroup adContainerView, NtvSectionConfig config) {
        if (config.getTrackerManager() == null) {
            config.setTrackerManager(new NativeAdTrackerManager(adContainerView));
            config.getTrackerManager().setConfig(config.getSysInfo());
        } else if (config.getTrackerManager().getContainer() != adContainerView) {
            config.setTrackerManager(new NativeAdTrackerManager(adContainerView));
            config.getTrackerManager().setConfig(config.getSysInfo());
        }
    }

    private void placeAdInContainer(View adView, ViewGroup adContainerView, NtvAdData ad, NtvSectionConfig config, int position) {

        ViewGroup container = adContainerView;

        // A null container falls back to the container of the section's existing tracker, so
        // tracking stays with the last used list.
        if (adContainerView == null && config.getTrackerManager() != null && config.getTrackerManager().getContainer() != null) {
            container = config.getTrackerManager().getContainer();
        }

        attachTrackerManager(container, config);

        // Scrolling containers track several ads by position; any other container tracks a single
        // ad.
        if (container instanceof RecyclerView
                || container instanceof AdapterView
                || container instanceof AbsListView
                || container instanceof ScrollView) {

            placeInAdapterView(adView, ad, config, position);

        } else {

            placeInPlainView(adView, ad, config);
        }
    }

    private void placeInAdapterView(View adView, NtvAdData ad, NtvSectionConfig config, int position) {
        config.getTrackerManager().startTrackingMultiAd(adView, ad, position);
    }

    private void placeInPlainView(View adView, NtvAdData ad, NtvSectionConfig config) {
        config.getTrackerManager().startTrackingAd(adView, ad);
    }

    @Override
    public void initLandingPageInView(View view, String location, Integer adId, int index, Class<?> injectorClass) {
        // Passes a null activity, so showLandingPage injects into the view.
        showLandingPage(view, null, location, adId, index, injectorClass);
    }

    /**
     * Register class to handle video ads
     */
    @Override
    public synchronized void registerVideoAd(NtvVideoAdInterface videoAd) {
        NtvInjectorService.getInstance().addVideoAd(videoAd);
    }

    /**
     * Register class to handle standard display
     */
    @Override
    public synchronized void registerStandardDisplayAd(NtvStandardDisplayInterface standardDisplay) {
        NtvInjectorService.getInstance().addStandardDisplay(standardDisplay);
    }

    /**
     * Register class to handle landing page.
     */
    @Override
    public synchronized void registerLandingPage(NtvLandingPageInterface landingPage) {
        NtvInjectorService.getInstance().addLandingPage(landingPage);
    }

    @Override
    public void enableDevLogs() {
        NtvAppSettings.getInstance().setDevLogsEnabled(true);
        log.traceName("Developer logs enabled.");
    }

    @Override
    public boolean placeAdInView2(NtvBaseInterface adView,
                                 ViewGroup adContainerView,
                                  String location,
                                  int index,
                                  NtvSectionAdapter section,
                                  Map<String, String> customParams) {
        return placeAdInViewInternal(null, adView, adContainerView, location, index, section, customParams);
    }

    @Override
    public void init(Context context) {
        // The field keeps the application context, while AppUtils and the request service below
        // receive the context as passed.
        this.context = context.getApplicationContext();

        AppUtils.getInstance().setContext(context);
        AppUtils.getInstance().initCookies(context);
        AppUtils.getInstance().registerPrefListener(context);

        NtvRequestService.getInstance().init(context);
        // Set after the request service is initialised, so a failure above leaves the field null.
        requestService = NtvRequestService.getInstance();

        // The advertising-id lookup runs off the calling thread on AsyncTask's default serial
        // executor, so init returns before it completes.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                AdvertisingIdClient.Info idInfo;

                idInfo = AdvertisingIdClient.getAdvertisingIdInfo(NtvManagerInternalImpl.this.context);
                // The id is stored only when limit-ad-tracking is off and the id is non-empty;
                // otherwise earlier stored values are left unchanged.
                if (idInfo != null && !idInfo.isLimitAdTrackingEnabled()) {

                    String advertId = idInfo.getId3();
                    if (!TextUtils.isEmpty(advertId)) {

                        NtvAppSettings.getInstance().setAdvertisingId(advertId);
                        AppUtils.getInstance().savePref("ntv_idfa", advertId);
                        // The cookie uses the CCPA and GDPR flags NtvConfig holds when the lookup
                        // finishes, which may be before the config fetch below completes.
                        AppUtils.getInstance().setIdfaCookie(
                                NtvConfig.getInstance().isApplyCcpa(),
                                NtvConfig.getInstance().isCcpaConsent(),
                                NtvConfig.getInstance().isApplyGdpr(),
                                NtvConfig.getInstance().isGdprConsent());
                    }
                }
            }
        });

        // The fetch and the listener are added only while no config is loaded, so repeated init
        // calls do not add duplicate listeners once loading succeeds.
        if(!NtvConfig.getInstance().isConfigLoaded()){
            NtvConfig.getInstance().fetchConfig();
            NtvConfig.getInstance().getListeners().add(new NtvReportException());
        }
    }

    @Override
    public void enableTestAdvertisements(NtvAdData.NtvAdType type) {
        // Besides serving test ads, this makes placement skip isAdAllowed and stop fetching on a
        // cache miss.
        NtvAppSettings.getInstance().setTestAdsEnabled(true, type);
        log.traceName("Test ads enabled.");
    }

    /**
     * Register class to handle native ad view.
     */
    @Override
    public synchronized void registerNativeAd(NtvNativeAdInterface nativeAd) {
        NtvInjectorService.getInstance().addNativeAd(nativeAd);
    }

    /**
     * Initialize landing page view when container is an Activity.
     */
    @Override
    public void initLandingPageInActivity(Activity activity, String location, Integer adId, int index, Class<?> injectorClass) {
        showLandingPage(null, activity, location, adId, index, injectorClass);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Sections that never placed a video have no VideoManager and are skipped; the same holds
        // for onPause and onResume.
        for (NtvSectionConfig sectionConfig : NtvCache.getInstance().getAllSectionConfigs()) {
            if (sectionConfig.getVideoManager() != null) {
                sectionConfig.getVideoManager().onConfigurationChanged(configuration);
            }
        }
    }

    @Override
    public void onPause() {
        for (NtvSectionConfig sectionConfig : NtvCache.getInstance().getAllSectionConfigs()) {
            if (sectionConfig.getVideoManager() != null) {
                sectionConfig.getVideoManager().pauseAll();
            }
        }
    }

    @Override
    public void onResume() {
        for (NtvSectionConfig sectionConfig : NtvCache.getInstance().getAllSectionConfigs()) {
            if (sectionConfig.getVideoManager() != null) {
                sectionConfig.getVideoManager().resumeAll();
            }
        }
    }

    /**
     * Finds the landing-page injector registered for injectorClass and the ad by index and id. An
     * activity takes precedence over a view. With neither, or with no injector, nothing happens. A
     * registered injector of another type fails the cast with ClassCastException, which
     * NtvManagerImpl catches and reports.
     */
    public void showLandingPage(View view, Activity activity, String location, Integer adId, int index, Class<?> injectorClass) {
        NtvLandingPageInjector landingPageInjector = (NtvLandingPageInjector) NtvInjectorService.getInstance().getInjectorForClassName(
                NtvAdData.NtvAdTemplateType.LANDING_PAGE, injectorClass);
        NtvSectionConfig config = getSectionConfig(location);
        NtvAdData ad = config.findAd(index, adId);
        if (landingPageInjector != null) {
            if (activity != null) {
                landingPageInjector.injectIntoActivity(activity, ad, config);
            } else if (view != null) {
                landingPageInjector.injectView(view, ad, config);
            }
        }
    }
}
