/*
 * Holds one process-wide set of SDK settings. The settings start from built-in defaults and are
 * overwritten by the response of a remote config request. fetchConfig collects app and privacy
 * values from AppUtils and NtvAppSettings into query parameters, clears cookies, and asks
 * NtvRequestService for the config. Its callback copies each recognised key into the fields, and
 * nested sections arrive as JSON strings that parseJsonToMap flattens first. After a full parse,
 * the instance marks itself loaded, hands the four privacy flags to AppUtils, and calls every
 * registered NtvConfigListener.
 */
package net.sydalor.sdk.ntvcore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sydalor.sdk.ntvconstant.NtvConstants;
import net.sydalor.sdk.ntvlog.Logger;
import net.sydalor.sdk.ntvlog.LoggerFactory;
import net.sydalor.sdk.ntvutils.AppUtils;
import net.sydalor.sdk.ntvutils.NtvAppSettings;

import org.json.JSONArray;
import org.json.JSONObject;

public class NtvConfig {
    private static final Logger logger = LoggerFactory.createLogger(NtvConfig.class.getName());
    /**
     * Stays null until the first getInstance call creates the shared object.
     */
    private static NtvConfig instance = null;
    /**
     * Default pattern: lazily captures, in group 1, the text after "ntv" plus any character plus
     * "DFP(" up to the next ")", across newlines. The config key "nativoTagRegex" can replace it.
     */
    private String nativoTagRegex = "ntv.DFP\\(((.|\\n)+?)(?=\\))";
    private String versionPlacement = "a";
    private String integrationMode = "mode";
    private String adUnitSize = "z";
    private String campaignId = "c";
    /**
     * Default list, restored when the config's DFP section has no "dfpHtmlPath".
     */
    private List<String> dfpHtmlPaths = Arrays.asList("rootAdView", "ad", "adHTML");
    /**
     * Becomes true only after a non-empty response is fully applied, and nothing here sets it back
     * to false.
     */
    private boolean configLoaded = false;
    String testPub = "ntv1121306173";
    String kDfpCampaignId = "114306";
    String kDfpAdUnitSize = "3x3;;";
    /**
     * These start as NtvRequestService's static paths, and the config's "url" section can replace
     * them.
     */
    String sdkRequestPath = NtvRequestService.placementPath;
    String dfpRequestPath = NtvRequestService.dfpPath;
    private String dateFormat = "yyyy-MM-dd hh:mm:ss";
    private String imageUrlBase = "//images.example/image/upload/";
    private String rtbImageUrlBase = "//images.example/image/fetch/";
    /**
     * Numeric defaults from NtvConstants. The two timeouts below keep their current value, not a
     * literal, when the response omits them.
     */
    private Integer timeOnContentActionType = NtvConstants.VALUE_34;
    private Integer userEngagementActionType = NtvConstants.VALUE_38;
    private Integer userEngagementTimeDelayMs = NtvConstants.VALUE_20;
    private Integer adRequestConnectTimeout = NtvConstants.VALUE_1000;
    private Integer adRequestReadTimeout = NtvConstants.VALUE_2000;
    /**
     * Template with one %s slot for the script's ntv-request-url attribute. The "loadJS" key can
     * replace the whole template.
     */
    private String loadJs = "javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var script = document.createElement('script');script.type = 'text/javascript';script.src = 'https://scripts.example/serve/load.js';script.setAttribute('ntv-request-url','%s');script.async = true;parent.appendChild(script)})()";
    private boolean trackSdkErrors = false;
    /**
     * Only getListeners exposes this list, and it returns this same object rather than a copy.
     */
    private List<NtvConfigListener> listeners = new ArrayList<>();
    private boolean omTrackingEnabled = false;
    /**
     * Default test-ad ids, which the "testAds" config section can replace.
     */
    String nativeAdTestId = "RBIDAAAAAADLMDA";
    String clickOutTestId = "i0wDAAAAAADLMDA";
    String inFeedVideoTestId = "fS8DAAAAAADLMDA";
    String inFeedAutoPlayVideoTestId = "fS8DAAAAAADLMDA";
    String bannerAdType = "banner";
    String defaultPlacementId = "1092616";
    /**
     * All four privacy flags stay false until a response supplies them, and a missing key keeps
     * the current value.
     */
    private boolean applyGdpr = false;
    private boolean gdprConsent = false;
    private boolean applyCcpa = false;
    private boolean ccpaConsent = false;

    // Empty constructor.
    private NtvConfig() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call,
     * without any locking.
     */
    public static NtvConfig getInstance() {
        if (instance == null) {
            instance = new NtvConfig();
        }
        return instance;
    }

    /**
     * Listeners run synchronously in list order. One that throws stops the rest, and its exception
     * reaches the catch in fetchConfig's callback.
     */
    private void notifyListeners() {
        for (NtvConfigListener listener : listeners) {
            listener.onConfigChanged();
        }
    }

    public Integer getAdRequestConnectTimeout() {
        return this.adRequestConnectTimeout;
    }

    public Integer getAdRequestReadTimeout() {
        return this.adRequestReadTimeout;
    }

    /**
     * Returns at once. The fields change only later, inside the response callback, so reads made
     * before it runs see the defaults or the previous fetch.
     */
    public void fetchConfig() {
        /**
         * Send request to get config params for current app
         * **/
        Map<String, String> map = new HashMap<>();
        // An exception while collecting parameters is logged, and the request still goes out with
        // whatever entries were added before the failure.
        try {
            map.put("ntv_sdk", AppUtils.getInstance().getSdkVersion());
            map.put("ntv_appv", AppUtils.getInstance().getAppVersion());
            map.put("ntv_bundleid", AppUtils.getInstance().getBundleId());

            // The consent strings are sent only when they are non-empty.
            if (!AppUtils.getInstance().getTcfString().isEmpty() && AppUtils.getInstance().getTcfString() != null) {
                map.put("ntv_gdpr_consent", AppUtils.getInstance().getTcfString());
            }
            if (!AppUtils.getInstance().getUsPrivacyString().isEmpty() && AppUtils.getInstance().getUsPrivacyString() != null) {
                map.put("us_privacy", AppUtils.getInstance().getUsPrivacyString());
            }
            // "ntv_dfp" is added only when NtvAppSettings reports a version. Otherwise an error is
            // logged and the request proceeds without it.
            if (NtvAppSettings.getInstance().hasDfpVersion() && NtvAppSettings.getInstance().getDfpVersion() != null) {
                map.put("ntv_dfp",NtvAppSettings.getInstance().getDfpVersion());
            } else {
                logger.error("Error DFP version not set yet.");
            }
        } catch (Exception ex) {
            logger.errorWithThrowable("Error getting config params: " + ex.getMessage(), ex);
        }

        AppUtils.getInstance().getCookieManager().removeAllCookie();
        // The callback receives either an error or the parsed response map, and all field updates
        // happen inside it.
        NtvRequestService.getInstance().requestUrl("https://sdk-config.example/sdk/config", map, new NtvRequestService.NativoSDKResponseBlock() {

            @Override
            public void onResponse(HashMap json, Exception error) {
                try {
                    // On error nothing changes: configLoaded, the fields and the listeners are
                    // left as they were.
                    if (error != null) {
                        logger.errorWithThrowable("getConfig ERROR: " + error.getMessage(), error);
                        return;
                    }

                    // A null or empty response is also ignored, and no listener is notified.
                    if (json != null && !json.isEmpty()) {
                        // The list is replaced before the DFP section is read. If "dfpParams" is
                        // missing or empty, the list stays empty instead of returning to the
                        // default three entries.
                        dfpHtmlPaths = new ArrayList<>();
                        // Each section value is itself a JSON string. parseJsonToMap returns an
                        // empty map for a missing section and null for text it cannot read, and
                        // both cases skip the block.
                        HashMap DFPParam = parseJsonToMap((String) json.get("dfpParams"));
                        if (DFPParam != null && !DFPParam.isEmpty()) {
                            // A missing key resets the field to the same literal as its
                            // initializer, not to the value from an earlier fetch.
                            integrationMode = DFPParam.get("integrationMode") == null ? "mode" : (String) DFPParam.get("integrationMode");
                            logger.traceName("config integrationMode: " + integrationMode);
                            if (DFPParam.get("dfpHtmlPath") != null) {
                                // The value is a JSON array encoded as a string, and each element
                                // is added in order in its string form. For example, '["a","b"]'
                                // yields [a, b].
                                JSONArray jsonArray = new JSONArray((String) DFPParam.get("dfpHtmlPath"));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String item = jsonArray.optString(i);
                                    dfpHtmlPaths.add(item);
                                }
                            } else {
                                dfpHtmlPaths = Arrays.asList("rootAdView", "ad", "adHTML");
                            }
                            logger.traceName("config dfpHtmlPath: " + dfpHtmlPaths);
                            versionPlacement = DFPParam.get("versionPlacement") == null ? "a" : (String) DFPParam.get("versionPlacement");
                            logger.traceName("config versionPlacement: " + versionPlacement);
                            nativoTagRegex = DFPParam.get("nativoTagRegex") == null ? "ntv.DFP\\(((.|\\n)+?)(?=\\))" : (String) DFPParam.get("nativoTagRegex");
                            logger.traceName("config nativoTagRegex: " + nativoTagRegex);
                            campaignId = DFPParam.get("campaignID") == null ? "c" : (String) DFPParam.get("campaignID");
                            logger.traceName("config campaignID: " + campaignId);
                            adUnitSize = DFPParam.get("adUnitSize") == null ? "z" : (String) DFPParam.get("adUnitSize");
                            logger.traceName("config adUnitSize: " + adUnitSize);
                        }
                        // Test-mode keys follow the same rule: an absent key falls back to the
                        // initializer literal.
                        HashMap DFPTestParam = parseJsonToMap((String) json.get("dfpTestMode"));
                        if (DFPTestParam != null && !DFPTestParam.isEmpty()) {
                            testPub = DFPTestParam.get("testPub") == null ? "ntv1121306173" : (String) DFPTestParam.get("testPub");
                            logger.traceName("config testPub: " + testPub);
                            kDfpCampaignId = DFPTestParam.get("kDFPCampaignID") == null ? "114306" : (String) DFPTestParam.get("kDFPCampaignID");
                            logger.traceName("config kDFPCampaignID: " + kDfpCampaignId);
                            kDfpAdUnitSize = DFPTestParam.get("kDFPAdUnitSize") == null ? "3x3;;" : (String) DFPTestParam.get("kDFPAdUnitSize");
                            logger.traceName("config kDFPAdUnitSize: " + kDfpAdUnitSize);
                        }
                        // An absent path key falls back to NtvRequestService's static path.
                        HashMap UrlParams = parseJsonToMap((String) json.get("url"));
                        if (UrlParams != null && !UrlParams.isEmpty()) {
                            sdkRequestPath = UrlParams.get("sdkRequestPath") == null ? NtvRequestService.placementPath : (String) UrlParams.get("sdkRequestPath");
                            logger.traceName("config sdkRequestPath: " + sdkRequestPath);
                            dfpRequestPath = UrlParams.get("dfpRequestPath") == null ? NtvRequestService.dfpPath : (String) UrlParams.get("dfpRequestPath");
                            logger.traceName("config dfpRequestPath: " + dfpRequestPath);
                        }
                        // From here on, keys are read directly from the top-level response map
                        // rather than from a nested section.
                        dateFormat = json.get("dateFormat") == null ? "yyyy-MM-dd hh:mm:ss" : (String) json.get("dateFormat");
                        logger.traceName("config dateFormat: " + dateFormat);
                        imageUrlBase = json.get("imageUrlBase") == null ? "//images.example/image/upload/" : (String) json.get("imageUrlBase");
                        logger.traceName("config imageUrlBase: " + imageUrlBase);
                        rtbImageUrlBase = json.get("rtbImageUrlBase") == null ? "//images.example/image/fetch/" : (String) json.get("rtbImageUrlBase");
                        logger.traceName("config rtbImageUrlBase: " + rtbImageUrlBase);
                        // The value goes through String.valueOf and then parseInt, so both 500 and
                        // "500" give 500. A value such as "2.5" throws, and the catch below then
                        // skips every later field, configLoaded and the listeners.
                        timeOnContentActionType = json.get("timeOnContentActionType") == null ? NtvConstants.VALUE_34.intValue() : Integer.parseInt(String.valueOf(json.get("timeOnContentActionType")));
                        logger.traceName("config timeOnContentActionType: " + timeOnContentActionType);
                        userEngagementActionType = json.get("userEngagementActionType") == null ? NtvConstants.VALUE_38.intValue() : Integer.parseInt(String.valueOf(json.get("userEngagementActionType")));
                        logger.traceName("config userEngagementActionType: " + userEngagementActionType);
                        userEngagementTimeDelayMs = json.get("userEngagementTimeDelayMS") == null ? NtvConstants.VALUE_20.intValue() : Integer.parseInt(String.valueOf(json.get("userEngagementTimeDelayMS")));
                        logger.traceName("config userEngagementTimeDelayMS: " + userEngagementTimeDelayMs);
                        // Unlike the fields above, the timeouts and everything below keep their
                        // current value when the key is absent.
                        adRequestConnectTimeout = json.get("adRequestConnectTimeout") == null ? adRequestConnectTimeout : Integer.parseInt(String.valueOf(json.get("adRequestConnectTimeout")));
                        adRequestReadTimeout = json.get("adRequestReadTimeout") == null ? adRequestReadTimeout : Integer.parseInt(String.valueOf(json.get("adRequestReadTimeout")));
                        // parseBoolean is true only for "true" in any letter case. Any other
                        // value, such as "yes" or "1", becomes false.
                        trackSdkErrors = json.get("shouldTrackSDKError") == null ? trackSdkErrors : Boolean.parseBoolean(String.valueOf(json.get("shouldTrackSDKError")));
                        loadJs = json.get("loadJS") == null ? loadJs : (String) json.get("loadJS");
                        omTrackingEnabled = json.get("enableOMTracking") == null ? omTrackingEnabled : Boolean.parseBoolean(String.valueOf(json.get("enableOMTracking")));
                        applyGdpr = json.get("shouldApplyGDPR") == null ? applyGdpr : Boolean.parseBoolean(String.valueOf(json.get("shouldApplyGDPR")));
                        gdprConsent = json.get("hasGDPRConsentForNativo") == null ? gdprConsent : Boolean.parseBoolean(String.valueOf(json.get("hasGDPRConsentForNativo")));
                        applyCcpa = json.get("shouldApplyCCPA") == null ? applyCcpa : Boolean.parseBoolean(String.valueOf(json.get("shouldApplyCCPA")));
                        ccpaConsent = json.get("hasCCPAConsentForNativo") == null ? ccpaConsent : Boolean.parseBoolean(String.valueOf(json.get("hasCCPAConsentForNativo")));
                        // Each test-ad id falls back to its initializer literal when its key is
                        // missing.
                        HashMap testAdsParam = parseJsonToMap((String) json.get("testAds"));
                        if (testAdsParam != null && !testAdsParam.isEmpty()) {
                            nativeAdTestId = testAdsParam.get("NATIVE") == null ? "RBIDAAAAAADLMDA" : (String) testAdsParam.get("NATIVE");
                            logger.traceName("config nativeAd: " + nativeAdTestId);
                            clickOutTestId = testAdsParam.get("CLICK_OUT") == null ? "i0wDAAAAAADLMDA" : (String) testAdsParam.get("CLICK_OUT");
                            logger.traceName("config clickOut: " + clickOutTestId);
                            inFeedVideoTestId = testAdsParam.get("IN_FEED_VIDEO") == null ? "fS8DAAAAAADLMDA" : (String) testAdsParam.get("IN_FEED_VIDEO");
                            logger.traceName("config inFeedVideo: " + inFeedVideoTestId);
                            inFeedAutoPlayVideoTestId = testAdsParam.get("IN_FEED_AUTO_PLAY_VIDEO") == null ? "fS8DAAAAAADLMDA" : (String) testAdsParam.get("IN_FEED_AUTO_PLAY_VIDEO");
                            logger.traceName("config inFeedAutoPlayVideo: " + inFeedAutoPlayVideoTestId);
                        }
                        // Reached only when every parse above succeeded.
                        configLoaded = true;
                        // Runs after all four privacy flags are updated and before any listener is
                        // notified.
                        AppUtils.getInstance().setIdfaCookie(applyCcpa, ccpaConsent, applyGdpr, gdprConsent);
                        notifyListeners();
                    }
                } catch (Exception ex) {
                    // Fields assigned before the failure keep their new values, while configLoaded
                    // and the listeners are left untouched.
                    logger.errorWithThrowable(" Error getting configs: " + ex.getMessage(), ex);
                }

            }
        });
    }

    /**
     * Returns the live list, so anything added to it is notified on every later successful load.
     */
    public List<NtvConfigListener> getListeners() {
        return listeners;
    }

    public Integer getTimeOnContentActionType() {
        return timeOnContentActionType;
    }

    public boolean isCcpaConsent() {
        return ccpaConsent;
    }

    public boolean isConfigLoaded() {
        return configLoaded;
    }

    public boolean isGdprConsent() {
        return gdprConsent;
    }

    public boolean isApplyCcpa() {
        return applyCcpa;
    }

    public boolean isApplyGdpr() {
        return applyGdpr;
    }

    public boolean isOmTrackingEnabled() {
        return omTrackingEnabled;
    }

    public boolean isTrackSdkErrors() {
        return trackSdkErrors;
    }

    /**
     * Flattens a JSON object string into a map from each top-level key to its value read by
     * getString. For example, '{"mode":"x"}' becomes {mode=x}. Null input gives an empty map, and
     * any exception from parsing or reading a value is logged and returns null.
     */
    public HashMap parseJsonToMap(String jsonStr) {

        try {
            HashMap hashMap = new HashMap();
            if (jsonStr != null) {
                JSONObject json = new JSONObject(jsonStr);
                Iterator<String> keysItr = json.keys();
                while (keysItr.hasNext()) {
                    String key = keysItr.next();
                    String value = json.getString(key);
                    hashMap.put(key, value);
                }
            }
            return hashMap;
        } catch (Exception ex) {
            logger.errorWithThrowable(" error converting jsonToMap: " + ex.getMessage(), ex);
            return null;
        }
    }
}
