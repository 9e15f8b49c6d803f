/*
 * Builds and sends the SDK's ad-server HTTP requests on one background thread and hands the parsed
 * results to caller callbacks. init must run first: it starts the HandlerThread whose Handler
 * queues every request, and it reads the user agent from a WebView. requestPlacements turns a
 * section config plus test-mode settings into query parameters and merges the first returned
 * placement into one ad object. fetchUrl and requestUrl make simple GETs. Each request sends the
 * stored ad-server cookies and saves the Set-Cookie headers it gets back through AppUtils.
 */
package net.sydalor.sdk.ntvcore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import com.weldetra.android.trion.utils.RequestUtils;

import net.sydalor.sdk.ntvlog.Logger;
import net.sydalor.sdk.ntvlog.LoggerFactory;
import net.sydalor.sdk.ntvutils.AppUtils;
import net.sydalor.sdk.ntvutils.NtvAppSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NtvRequestService {

    /**
     * Created lazily by getInstance; init stores the handler, WebView and user agent on this
     * instance.
     */
    @SuppressLint("StaticFieldLeak")
    private static NtvRequestService instance;
    private static final Logger logger = LoggerFactory.createLogger(NtvRequestService.class.getName());

    /**
     * Taken from AppUtils when the singleton is built; applyCookies reads from it, while
     * storeCookies writes through AppUtils.setCookie.
     */
    private CookieManager cookieManager = AppUtils.getInstance().getCookieManager();

    /**
     * Null until init reads it from the WebView settings; every request sends it as the User-Agent
     * header.
     */
    private String userAgent;

    private WebView webView;

    /**
     * requestPlacements appends one of these two paths to the ad host, choosing dfpPath when DFP
     * is enabled in NtvAppSettings.
     */
    public static String placementPath = "/sdk/placement";
    public static String dfpPath = "/dfp";

    /**
     * Collects placement query parameters in a fixed order: test-mode ad selection, ntv_url, an ID
     * filter, caller extras, then SDK/app identifiers and privacy strings. Later puts override
     * earlier ones, so an extra named ntv_url replaces the section URL, but extras cannot replace
     * ntv_sdk, ntv_appv or ntv_bundleid.
     */
    private Map<String, String> buildParams(NtvSectionConfig config, Map<String, String> mapParams) {
        Map<String, String> params = new HashMap<>();
        try {
            String sectionUrl = null;
            if (NtvAppSettings.getInstance().isTestMode()) {
                if (NtvAppSettings.getInstance().isTestAdTypeEnabled()) {
                    // Each test ad type adds either a test ad ID under ntv_a or its own fixed
                    // keys; NO_FILL sends ntv_tp=1 and STANDARD_DISPLAY sends a template plus a
                    // placement ID.
                    switch (NtvAppSettings.getInstance().getTestAdType()) {
                        case NATIVE:
                            params.put("ntv_a", NtvConfig.getInstance().nativeAdTestId);
                            break;
                        case CLICK_OUT:
                            params.put("ntv_a", NtvConfig.getInstance().clickOutTestId);
                            break;
                        case NO_FILL:
                            params.put("ntv_tp", "1");
                            break;
                        case STANDARD_DISPLAY:
                            params.put("ntv_tm", NtvConfig.getInstance().bannerAdType);
                            params.put("ntv_pl", NtvConfig.getInstance().defaultPlacementId);
                            break;
                        case IN_FEED_VIDEO:
                            params.put("ntv_a", NtvConfig.getInstance().inFeedVideoTestId);
                            break;
                        case IN_FEED_AUTO_PLAY_VIDEO:
                            params.put("ntv_a", NtvConfig.getInstance().inFeedAutoPlayVideoTestId);
                            break;
                    }
                }
                // In test mode the config's section URL is never used; the fixed test URL depends
                // only on whether DFP is enabled.
                if (NtvAppSettings.getInstance().isDfpEnabled()) {
                    sectionUrl = "http://www.sdkvendor.example/mobiledfptest";
                } else {
                    sectionUrl = "http://www.sdkvendor.example/test";
                }
            } else {
                sectionUrl = config.getSectionUrl();
            }

            // Only a warning: a null URL is still stored, because HashMap allows null values.
            if (sectionUrl == null && !NtvAppSettings.getInstance().isTestMode()) {
                logger.warning("The section URL cannot be null.");
            }
            params.put("ntv_url", sectionUrl);

            // Campaign IDs are the default filter; ADVERTISER and AD switch both the parameter
            // name and the ID set. The IDs come from earlier responses recorded by
            // NtvSectionConfig.addAdReceived.
            if (config != null && config.getFilterType() != null) {
                String name = "ntv_ctf";
                Set<Integer> idsReceived = config.getCampaignIds();
                switch (config.getFilterType()) {
                    case ADVERTISER:
                        name = "ntv_avtf";
                        idsReceived = config.getAdvertiserIds();
                        break;
                    case AD:
                        name = "ntv_atf";
                        idsReceived = config.getAdIds();
                        break;
                }
                String value = "";
                if (idsReceived.size() > 0) {
                    // toArray allocates a larger array when the set has more than one element, so
                    // the length-1 array is only a type hint. The IDs {12, 34} give "12,34", in
                    // the set's iteration order. An empty set adds no filter parameter at all.
                    Integer[] arr = new Integer[1];
                    arr = idsReceived.toArray(arr);
                    for (int i = 0; i < idsReceived.size(); i++) {
                        if (i == 0) {
                            value += arr[i];
                        } else {
                            value += ("," + arr[i]);
                        }
                    }
                    params.put(name, value);
                    logger.traceName(name + ":" + value);
                }
            }

            // Add in any extra parameters received
            if (mapParams != null && mapParams.size() > 0) {
                params.putAll(mapParams);
            }

            params.put("ntv_sdk", AppUtils.getInstance().getSdkVersion());
            params.put("ntv_appv", AppUtils.getInstance().getAppVersion());
            params.put("ntv_bundleid", AppUtils.getInstance().getBundleId());

            // Track TCF GDPR String
            if (AppUtils.getInstance().getTcfString() != null && !AppUtils.getInstance().getTcfString().isEmpty()) {
                params.put("ntv_gdpr_consent", AppUtils.getInstance().getTcfString());
            }

            // Track USPrivacy
            if (AppUtils.getInstance().getUsPrivacyString() != null && !AppUtils.getInstance().getUsPrivacyString().isEmpty()) {
                params.put("us_privacy", AppUtils.getInstance().getUsPrivacyString());
            }

        } catch (Exception ex) {
            // Any failure is only logged, and the map is returned holding whatever was put before
            // the failure.
            logger.errorWithThrowable(ex.getStackTrace()[0].getMethodName() + " " + ex.getStackTrace()[0].getLineNumber() + " " + ex.getMessage(), ex);
        }
        return params;
    }

    /**
     * Returns null when the array is empty or parsing fails; the caller then sends an empty
     * NtvAdData.
     */
    private NtvAdData parseAdData(JSONArray placements) {
        NtvAdData ntvAdData = null;
        try {
            if (placements.length() > 0) {
                // Only the first placement is used
                JSONObject placement = placements.getJSONObject(0);

                JSONObject mockAdResponse;
                if (placement.has("ad")) {
                    mockAdResponse = placement.getJSONObject("ad");
                    // adAvailable is set before the copy loop, so a placement key with that name
                    // would overwrite it.
                    mockAdResponse.put("adAvailable", true);
                } else {
                    mockAdResponse = new JSONObject();
                    mockAdResponse.put("adAvailable", false);
                }

                // Copy all other properties of the placement into the ad object
                Iterator<String> keys = placement.keys();
                // The placement's own keys are merged into the ad object. For example,
                // {"id":5,"ad":{"title":"x"}} becomes {"title":"x","adAvailable":true,"id":5}.
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!key.equals("ad")) {
                        mockAdResponse.put(key, placement.get(key));
                    }
                }

                ntvAdData = NtvAdData.fromJson(mockAdResponse);
            }
        } catch (Exception e) {
            logger.errorWithThrowable(e.getMessage(), e);
        }
        return ntvAdData;
    }

    /**
     * Singleton constructor
     */
    private NtvRequestService() {
    }

    /**
     * Not synchronized; the first call creates the instance. init still has to be called on it
     * before any request method, because handler is null until then.
     */
    public static NtvRequestService getInstance() {
        if (instance == null) {
            instance = new NtvRequestService();
        }
        return instance;
    }

    /**
     * Builds a query string whose first pair starts with "?" and every later pair with "&". For
     * example, {a=1, b=2} gives "?a=1&b=2", in HashMap order. Keys and values are appended as they
     * are, and an empty map gives "".
     */
    private String encodeParams(Map<String, String> params) {
        StringBuffer encodeParams = new StringBuffer();
        if (params.size() == 0) {
            return "";
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            encodeParams.append((encodeParams.length() == 0 ? "?" : "&"));
            encodeParams.append(entry.getKey());
            encodeParams.append("=");
            encodeParams.append(params.get(entry.getKey()));
            logger.traceName("Param: " + entry.getKey() + " : " + entry.getValue());
        }
        return encodeParams.toString();
    }

    private String readStream(InputStream inputStream) {
        try {
            // The \A delimiter matches only at the start of input, so the whole stream comes back
            // as one token; an empty stream yields "".
            Scanner s = new Scanner(inputStream).useDelimiter("\\A");
            return s.hasNext() ? s.next() : "";
        } finally {
            try {
                // The stream is closed in finally whether or not reading succeeded; close errors
                // are printed but not rethrown.
                inputStream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void applyCookies(HttpURLConnection conn) {
        // A Cookie header is added only when the cookie manager holds cookies for this domain.
        String cookies = cookieManager.getCookie(".adserver.example");
        if (cookies != null) {
            conn.setRequestProperty("Cookie", cookieManager.getCookie(".adserver.example"));
        }
    }

    private void storeCookies(HttpURLConnection conn) {
        // Each Set-Cookie header value is stored separately under the same domain.
        List<String> cookies = conn.getHeaderFields().get("Set-Cookie");
        if (cookies != null) {
            for (String cookie : cookies) {
                AppUtils.getInstance().setCookie(".adserver.example", cookie);
            }
        }
    }

    // handler related
    private Handler handler;

    public void init(Context context) {
        try {
            // A single HandlerThread means all posted requests run one at a time, in the order
            // they were posted.
            HandlerThread handlerThread = new HandlerThread("net.sydalor.requests");
            handlerThread.start();
            instance.handler = new Handler(handlerThread.getLooper());

            // get user agent for requests
            instance.webView = new WebView(context.getApplicationContext());
            // The WebView serves as the source of the User-Agent string, and loadHtml later reuses
            // it; if creating it throws, userAgent stays null.
            webView.getSettings().setJavaScriptEnabled(true);
            instance.userAgent = instance.webView.getSettings().getUserAgentString();

        } catch (Exception ex) {
            logger.errorWithThrowable(ex.getMessage(), ex);
        }
    }

    /**
     * Runs on the request thread and never reads the body. Cookies are saved before the status
     * check, so they are kept even when the non-200 path runs failure. Either callback runs on the
     * request thread, not the caller's.
     */
    public void fetchUrl(String url, Runnable success, Runnable failure) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;
                try {
                    URL url_ = new URL(url);
                    urlConnection = (HttpURLConnection) url_.openConnection();
                    urlConnection.setRequestProperty("User-Agent", userAgent);
                    applyCookies(urlConnection);
                    urlConnection.connect();

                    storeCookies(urlConnection);

                    if (urlConnection.getResponseCode() != 200) {
                        throw new Exception(urlConnection.getResponseMessage());
                    }
                    if (success != null) success.run();

                } catch (Exception ex) {
                    logger.errorWithThrowable(ex.getStackTrace()[0].getMethodName() + " " + ex.getStackTrace()[0].getLineNumber() + " " + ex.getMessage(), ex);
                    if (failure != null) failure.run();
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * The callback always gets a non-null NtvAdData: the parsed ad when there is one, and
     * otherwise an empty instance with an exception or, when no placement was returned, a null
     * exception. sysInfo may be null. The outer catch handles only failures from posting, such as
     * a null handler; errors inside the runnable are handled there.
     */
    public void requestPlacements(NtvSectionConfig config, Map<String, String> mapParams, NativoSDKPlacementBlock success) {
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection urlConnection = null;
                    Uri.Builder builder = new Uri.Builder();
                    try {
                        String path = NtvAppSettings.getInstance().isDfpEnabled() ? dfpPath : placementPath;
                        // Under the backend stand-in when nurture.api.base names one.
                        path = RequestUtils.apiBaseUrl("https://ads.adserver.example" + path);
                        builder.encodedPath(path);

                        // Parameters are built on the request thread, so the config's filter IDs
                        // and section URL are read when the request runs, not when it is queued.
                        Map<String, String> mapParamsBuild = buildParams(config, mapParams);

                        Set<String> keys = mapParamsBuild.keySet();
                        for (String key : keys) {
                            // Uri.Builder encodes each key and value, unlike encodeParams, which
                            // requestUrl uses.
                            builder.appendQueryParameter(key, mapParamsBuild.get(key));
                        }
                        Uri uri = builder.build();

                        String actualRequestedURL = uri.toString();
                        logger.traceName("Requesting ad placement with URL - " + actualRequestedURL);

                        NtvAdData ntvAdData = new NtvAdData();

                        try {
                            URL url_ = new URL(actualRequestedURL);
                            urlConnection = (HttpURLConnection) url_.openConnection();
                            urlConnection.setRequestProperty("User-Agent", userAgent);
                            applyCookies(urlConnection);

                            // set connect timeouts
                            urlConnection.setConnectTimeout(NtvConfig.getInstance().getAdRequestConnectTimeout());
                            // set read timeout
                            urlConnection.setReadTimeout(NtvConfig.getInstance().getAdRequestReadTimeout());

                            // getResponseCode opens the connection implicitly, which is why no
                            // explicit connect call is needed.
                            if (urlConnection.getResponseCode() == 200) {
                                InputStream inStrm = urlConnection.getInputStream();
                                //Read InputStream
                                String result = readStream(inStrm);

                                if (!TextUtils.isEmpty(result)) {
                                    // Here cookies are stored only after a non-empty 200 body,
                                    // unlike fetchUrl, which stores them before checking the
                                    // status.
                                    storeCookies(urlConnection);

                                    JSONObject data = new JSONObject(result);
                                    JSONObject sysInfo = null;
                                    // A missing or malformed "sys" object is logged, and parsing
                                    // goes on with sysInfo set to null.
                                    try {
                                        sysInfo = data.getJSONObject("sys");
                                    } catch (JSONException e) {
                                        logger.errorWithThrowable("SysInfo returned from server improperly formatted.", e);
                                    }
                                    JSONArray placements;
                                    try {
                                        placements = data.getJSONArray("placements");
                                        try {
                                            NtvAdData parsedAdData = parseAdData(placements);
                                            if (parsedAdData == null) {
                                                success.onPlacement(ntvAdData, sysInfo, null);
                                            } else
                                                success.onPlacement(parsedAdData, sysInfo, null);
                                        } catch (Exception exception) {
                                            success.onPlacement(ntvAdData, sysInfo, exception);
                                        }
                                    } catch (JSONException e) {
                                        logger.errorWithThrowable("ERROR - Response incorrectly formatted. Expected 'placements' property.", e);
                                        success.onPlacement(ntvAdData, sysInfo, e);
                                    }
                                } else {
                                    // An empty 200 body is reported as an error rather than as an
                                    // unfilled placement.
                                    success.onPlacement(ntvAdData, null, new Exception("No placements setup with publication section ntv_url"));
                                }
                            } else {
                                success.onPlacement(ntvAdData, null, new Exception("Error retrieving data. HTTP " + urlConnection.getResponseCode()));
                            }
                        } catch (IOException | JSONException e) {
                            success.onPlacement(ntvAdData, null, e);
                        }
                    } finally {
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                    }
                }
            });
        } catch (Exception ex) {
            logger.errorWithThrowable(ex.getStackTrace()[0].getMethodName() + " " + ex.getStackTrace()[0].getLineNumber() + " " + ex.getMessage(), ex);
        }
    }
    // region Web View methods
    public void loadHtml(String base, String data) {
        // Does nothing if init did not create the WebView.
        if (webView != null) {
            webView.loadDataWithBaseURL(base, data, "text/html", "UTF-8", null);
        }
    }
    // endregion

    public void requestUrl(String url, Map<String, String> params, NativoSDKResponseBlock success) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;
                try {
                    String encodeParams = encodeParams(params);
                    String actualRequestedURL = url + encodeParams;
                    logger.traceName("requestWithURL: " + actualRequestedURL);
                    URL url_ = new URL(actualRequestedURL);
                    urlConnection = (HttpURLConnection) url_.openConnection();
                    urlConnection.setRequestProperty("User-Agent", userAgent);
                    applyCookies(urlConnection);

                    if (urlConnection.getResponseCode() == 200) {
                        InputStream inStrm = urlConnection.getInputStream();
                        //Read InputStream
                        String result = readStream(inStrm);

                        if (!TextUtils.isEmpty(result)) {
                            storeCookies(urlConnection);

                            JSONObject data = new JSONObject(result);
                            HashMap<String, Object> map = new HashMap<>();
                            Iterator<String> keys = data.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                map.put(key, data.getString(key));
                            }
                            success.onResponse(map, null);
                        } else {
                            success.onResponse(null, new Exception("Error retrieving data. Empty response"));
                        }
                    } else {
                        success.onResponse(null, new Exception("Error retrieving data. HTTP " + urlConnection.getResponseCode()));
                    }
                } catch (Exception e) {
                    logger.errorWithThrowable("response returned from server improperly formatted.", e);
                    success.onResponse(null, e);
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Called on the request thread with either a response map and a null exception, or a null map
     * and an exception.
     */
    public interface NativoSDKResponseBlock {
        void onResponse(HashMap<String, Object> response, Exception exception);
    }

    /**
     * Receives the outcome of requestPlacements; the exception is null when the request and
     * parsing both succeeded.
     */
    public interface NativoSDKPlacementBlock {
        void onPlacement(NtvAdData ntvAdData, JSONObject sysInfo, Exception exception);
    }
}
