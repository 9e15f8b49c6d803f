/*
 * Fires the SDK's own tracking for native ads. Viewable-impression and pixel beacons are loaded as
 * hidden 1x1 images in a throwaway WebView, together with any third-party tag markup from the ad
 * JSON. The rendered-impression beacon is fetched through the shared request service. Video events
 * become tracking URLs built from the ad's base tracking URL, its joined event keys and a query
 * string. Repeat firing is blocked by recording each fired event name in one of the ad's
 * impression, click or view URL collections, so those collections are per-ad state shared between
 * calls.
 */
package net.sydalor.sdk.ntvanalytics;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import net.sydalor.sdk.ntvadtype.video.VideoState;
import net.sydalor.sdk.ntvcore.NtvAdData;
import net.sydalor.sdk.ntvcore.NtvRequestService;
import net.sydalor.sdk.ntvlog.Logger;
import net.sydalor.sdk.ntvlog.LoggerFactory;
import net.sydalor.sdk.ntvutils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no instance state of its own; everything tracked per ad lives on the NtvAdData that is
 * passed in.
 */
public class NtvTracker implements AnalyticsTracker {
    private static final Logger logger = LoggerFactory.createLogger(NtvTracker.class.getName());

    /**
     * Must run on the main thread, since it builds a WebView directly; trackImpression posts to
     * the main looper for that reason.
     */
    @Override
    public void trackViewability(View adView, final NtvAdData data) {
        // Ad content reports against the vCPM impression pixel, and any ad that is not ad content
        // reports against the viewable-inventory URL.
        String firePixelUrl;
        if (data.isAdContent()) {
            firePixelUrl = data.getAdJson().optString("vCPMImpressionPixelUrl");
        } else {
            firePixelUrl = data.getAdJson().optString("viewableInventoryTrackingUrl");
        }
        // optString returns an empty string rather than null for a missing key, so the isEmpty
        // check is what catches an absent URL here.
        if (firePixelUrl == null || firePixelUrl.isEmpty()) {
            logAdEvent(data, "Could not fire primary impression. Tracking URL is null.");
            return;
        }
        // Third-party vCPM tags are embedded only when the ad JSON flags the impression as
        // viewable; optBoolean gives false when the flag is absent.
        boolean isViewableImpression = data.getAdJson().optBoolean("IsViewableImpression");
        String htmlThirdParty = "";
        if (isViewableImpression)
            htmlThirdParty = data.getAdJson().optString("thirdPartyVcpmTrackers");
        // The pixel URL is HTML-encoded because it sits inside a single-quoted src attribute,
        // while the third-party markup is inserted raw so that its own tags and scripts run.
        String html = "<html><body>"+htmlThirdParty+
                "<img src='" + TextUtils.htmlEncode(firePixelUrl) + "' height='1' width='1' style='display:none'></body></html>";
        if (data.isAdContent()) {
            logAdEvent(data, "Viewable Impression tracking "+ (htmlThirdParty.isEmpty() ? "" : " and third party tags") + " fired.");
        } else {
            logAdEvent(data,"Viewable inventory tracking fired");
        }
        // A new WebView is created for each call and not kept. JavaScript is enabled so
        // script-based third-party tags execute, and the https base URL gives the inline document
        // an origin.
        WebView trackingView = new WebView(AppUtils.getInstance().getContext());
        trackingView.getSettings().setJavaScriptEnabled(true);
        trackingView.loadDataWithBaseURL("https://ads.example", html, "text/html", "UTF-8", null);
    }

    /**
     * Track video events
     */
    @Override
    public void trackVideoEvent(final JSONArray eventsToFire, final NtvAdData data, final JSONObject eventDetail, VideoState videoState) {
        // The whole loop is posted to the main looper, so the method returns before any tracking
        // happens and the reads and writes of the ad's URL collections run one after another on
        // one thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (eventsToFire != null) {
                    for (int i = 0; i < eventsToFire.length(); i++) {
                        String event = eventsToFire.optString(i);
                        // eventDetail maps each event name to its config ('first' key list,
                        // 'third' HTML, 'qs' query string, 'freq'); names with no entry are
                        // skipped without logging, and eventDetail must be non-null whenever
                        // events are passed.
                        JSONObject eventInfo = eventDetail.optJSONObject(event);
                        if (eventInfo!=null) {
                            logger.traceName("Tracking "+event);
                            JSONArray trackingKeys = eventInfo.optJSONArray("first");
                            String htmlThirdParty = eventInfo.optString("third");
                            String qs = eventInfo.optString("qs");
                            int frequency = eventInfo.optInt("freq");
                            boolean allowTracking = true;
                            // An event already recorded in any of the three collections has fired
                            // before for this ad and is suppressed.
                            if (data.getImpressionUrls().contains(event) ||
                                    data.getClickUrls().contains(event) ||
                                    data.getViewUrls().contains(event)) {
                                allowTracking = false;
                            } else {
                                // freq defaults to 0. A value of 1 records the event with
                                // impressions and 2 with clicks, so those fire once per ad; 0
                                // fires every time except mute and unmute, which are recorded with
                                // view URLs and so fire once; any other value is never recorded
                                // and always fires.
                                switch (frequency) {
                                    case 0: {
                                        // Checking for mute / unmute events
                                        if (event.equalsIgnoreCase("mute") || event.equalsIgnoreCase("unmute")) {
                                            data.getViewUrls().add(event);
                                        }
                                        break;
                                    }
                                    case 1: {
                                        data.getImpressionUrls().add(event);
                                        break;
                                    }
                                    case 2: {
                                        data.getClickUrls().add(event);
                                        break;
                                    }
                                }
                            }
                            if (allowTracking) {
                                if (data.getBaseTrackingUrl() != null) {
                                    String ekeys = "";
                                    // Keys are joined with commas. For example, first = [3, 7]
                                    // gives '3,7', and with qs '&x=1' the URL becomes base +
                                    // '3,7&x=1'; a missing key list yields an empty key string.
                                    for (int j = 0; trackingKeys != null && j < trackingKeys.length(); j++) {
                                        int key = trackingKeys.optInt(j);
                                        if (ekeys.length() > 0) {
                                            ekeys += "," + key;
                                        } else {
                                            ekeys = "" + key;
                                        }
                                    }
                                    String trackingUrl = data.getBaseTrackingUrl() + ekeys + qs;
                                    logger.traceName("fireVideoTrackingWithKeys: " + trackingUrl);

                                    // No success callback is passed; only a failed request is
                                    // logged.
                                    NtvRequestService.getInstance().fetchUrl(trackingUrl, null, new Runnable() {
                                        @Override
                                        public void run() {
                                            logger.error("Failed to complete tracking request. Please contact support@sdk.example.");
                                        }
                                    });
                                } else {
                                    logger.error("Video tracking failed. Could not find base tracking url. Please contact support@sdk.example.");
                                }
                                // Third-party markup fires whether or not the first-party URL
                                // could be built; it is wrapped in a bare document and handed to
                                // the request service, with the base tracking URL as its base.
                                if (htmlThirdParty != null && !htmlThirdParty.isEmpty()) {
                                    String html = "<html><body>"+htmlThirdParty+"</body></html>";
                                    String baseURL=data.getBaseTrackingUrl();
                                    logger.traceName("baseURL: " + baseURL + " htmlThirdParty: "+html);
                                    NtvRequestService.getInstance().loadHtml(baseURL, html);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void trackPixelViewability(View adView, NtvAdData data) {
        // Only ad content has a pixel URL; any other ad hits the empty-URL early return below.
        String firePixelUrl;
        if (data.isAdContent()) {
            firePixelUrl = data.getPixelTrackingUrl();
        } else {
            firePixelUrl = "";
        }
        if (firePixelUrl == null || firePixelUrl.isEmpty()) {
            logAdEvent(data, "Could not fire primary impression. Tracking URL is null.");
            return;
        }
        String htmlThirdParty = data.getPixelThirdPartyTrackingUrl();
        String html = "<html><body>" + htmlThirdParty +
                "<img src='" + TextUtils.htmlEncode(firePixelUrl) + "' height='1' width='1' style='display:none'></body></html>";
        logAdEvent(data, "Pixel tracking fired");
        // Fires exactly as trackViewability does, on the calling thread, so the same main-thread
        // requirement applies.
        WebView trackingView = new WebView(AppUtils.getInstance().getContext());
        trackingView.getSettings().setJavaScriptEnabled(true);
        trackingView.loadDataWithBaseURL("https://ads.example", html, "text/html", "UTF-8", null);
    }

    @Override
    public void trackRenderedImpression(final NtvAdData data) {
        String cpmTrackingPixel;
        // A null ad only produces a log entry; logAdEvent prints hash 0 for it.
        if (data!=null && data.isAdContent()) {
            cpmTrackingPixel = data.getAdJson().optString("cpmImpressionPixelUrl");
        } else if (data!=null) {
            cpmTrackingPixel = data.getAdJson().optString("inventoryTrackingUrl");
        } else {
            cpmTrackingPixel = null;
            logAdEvent(data, "Could not log inventory tracking since adContent is null");
        }
        // TextUtils.isEmpty covers both the null set in the no-ad branch and an empty optString
        // result.
        if (!TextUtils.isEmpty(cpmTrackingPixel)) {
            NtvRequestService.getInstance().fetchUrl(cpmTrackingPixel, new Runnable() {
                @Override
                public void run() {
                    logAdEvent(data, "Inventory tracking fired.");
                }
            }, new Runnable() {
                @Override
                public void run() {
                    logAdEvent(data,"Could not perform CPM tracking. Please contact support@sdk.example");
                }
            });
        } else {
            logAdEvent(data,"Could not find URL to perform CPM/ inventory tracking.");
        }
    }

    @Override
    public void trackImpression(final NtvAdData data) {
        // Only third-party CPM tags are fired here; the first-party CPM pixel is fetched by
        // trackRenderedImpression.
        if (data.getAdJson() != null) {
            final String cpmTrackingTags = data.getAdJson().optString("thirdPartyCpmTrackers");
            if (!TextUtils.isEmpty(cpmTrackingTags)) {
                logAdEvent(data, "Third party tags for CPM impression will be fired.");
                final String html = "<html><body>" + cpmTrackingTags + "</body></html>";
                // The WebView is built inside a main-looper post because WebViews must be created
                // on the UI thread, which lets this method be called from any thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        WebView trackingView = new WebView(AppUtils.getInstance().getContext());
                        trackingView.getSettings().setJavaScriptEnabled(true);
                        trackingView.loadDataWithBaseURL("https://ads.example", html, "text/html", "UTF-8", null);
                    }
                });
            }
        }
    }

    @Override
    public void trackMeasurement(View view, NtvAdData data) {
    }

    /**
     * Prefixes each message with the ad's hash code so that log lines for one ad can be grouped; a
     * null ad logs as 0.
     */
    private void logAdEvent(NtvAdData ad, String message) {
        logger.traceName((ad != null ? ad.hashCode() : 0) + ": " + message);
    }
}
