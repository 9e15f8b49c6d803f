/*
 * Bridges ad events to the Open Measurement SDK. The constructor activates OMID and downloads its
 * JavaScript; until both succeed, viewability and video calls are parked in pendingViews or
 * pendingEvents, and flushPending replays them once the script arrives. When ready,
 * trackViewability creates one started AdSession per ad (with VideoEvents for the two in-feed
 * video types), registers the ad view and friendly obstructions, and reports the impression once
 * per ad. Video events are posted to the main thread and mapped onto VideoEvents calls. Events
 * that arrive before an ad has a session are saved as VideoMeta and replayed after its impression.
 */
package net.sydalor.sdk.ntvanalytics;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.iab.omid.library.nativo.Omid;
import com.iab.omid.library.nativo.adsession.AdEvents;
import com.iab.omid.library.nativo.adsession.AdSession;
import com.iab.omid.library.nativo.adsession.AdSessionConfiguration;
import com.iab.omid.library.nativo.adsession.AdSessionContext;
import com.iab.omid.library.nativo.adsession.Owner;
import com.iab.omid.library.nativo.adsession.Partner;
import com.iab.omid.library.nativo.adsession.VerificationScriptResource;
import com.iab.omid.library.nativo.adsession.video.PlayerState;
import com.iab.omid.library.nativo.adsession.video.VideoEvents;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sydalor.sdk.ntvadtype.video.VideoState;
import net.sydalor.sdk.ntvcore.NtvAdData;
import net.sydalor.sdk.ntvlog.Logger;
import net.sydalor.sdk.ntvlog.LoggerFactory;
import net.sydalor.sdk.ntvutils.AppUtils;
import net.sydalor.sdk.ntvutils.NtvAppSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OmTracker implements AnalyticsTracker {
    private static final Logger logger = LoggerFactory.createLogger(OmTracker.class.getName());

    /**
     * Null until the download succeeds; every tracking path checks it along with omActivated
     * before using OMID.
     */
    private String omSdkScript;
    /**
     * Result of OMID activation; also false when the constructor throws.
     */
    private boolean omActivated;
    /**
     * One started session per ad, created on its first tracked impression and reused for later
     * view registration and video events.
     */
    private Map<NtvAdData, AdSession> adSessions = new HashMap<NtvAdData, AdSession>();
    /**
     * Video events received before OMID was ready, merged per ad in arrival order.
     */
    private Map<NtvAdData, JSONArray> pendingEvents = new HashMap<NtvAdData, JSONArray>();
    /**
     * Last view passed for an ad before OMID was ready; a later call for the same ad replaces it.
     */
    private Map<NtvAdData, View> pendingViews = new HashMap<NtvAdData, View>();
    /**
     * Holds entries only for sessions of the two in-feed video ad types.
     */
    private Map<AdSession, VideoEvents> videoEvents = new HashMap<AdSession, VideoEvents>();
    /**
     * Ads whose impression has already been reported, so impressionOccurred runs once per ad.
     */
    private List<NtvAdData> trackedAds = new ArrayList<NtvAdData>();
    /**
     * Ads whose videoEnd has fired; any further video events for them are ignored.
     */
    private List<NtvAdData> completedVideoAds = new ArrayList<NtvAdData>();
    /**
     * Passed to every session context; nothing here changes it from empty.
     */
    private String customReferenceData = "";
    /**
     * videoStart data and events captured when events arrive before the ad's session exists.
     */
    private Map<NtvAdData, VideoMeta> videoMetas = new HashMap<NtvAdData, VideoMeta>();

    public OmTracker() {
        try {
            final Context context = AppUtils.getInstance().getContext();
            omActivated = Omid.activateWithOmidApiVersion(Omid.getVersion(), context);
            // Volley delivers responses on the main thread, so flushPending replays parked calls
            // there. A download error is ignored, which leaves omSdkScript null and keeps every
            // call parked.
            StringRequest omStringRequest = new StringRequest(Request.Method.GET, "https://cdn.example/omsdk-v1.js", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    omSdkScript = response;
                    flushPending();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            Volley.newRequestQueue(context).add(omStringRequest);
        } catch (Exception e) {
            omActivated = false;
            logger.error(e.getMessage());
        }
    }

    /**
     * Builds a native-ad session context from the downloaded script and one verification resource
     * per tracker entry that has a script URL.
     */
    private AdSession createAdSession(NtvAdData data) {
        try {
            Partner partner = Partner.createPartner("AdPartner", AppUtils.getInstance().getSdkVersion());
            List<VerificationScriptResource> resources = new ArrayList<VerificationScriptResource>();
            if (data.getOmSdkTrackers() != null) {
                for (int i = 0; i < data.getOmSdkTrackers().length(); i++) {
                    JSONObject omTracker = data.getOmSdkTrackers().getJSONObject(i);
                    // isNull is true for both a missing key and a JSON null, so either one skips
                    // the entry.
                    if (omTracker.isNull("javascriptResourceUrl")) {
                        continue;
                    }

                    // Entries come in three shapes: no parameters with a vendor key, no parameters
                    // and no vendor key, or parameters plus a vendor key. In the last case a
                    // missing vendorKey makes getString throw, which aborts the whole session.
                    if (omTracker.isNull("verificationParameters")) {
                        if (!omTracker.isNull("vendorKey")) {
                            resources.add(VerificationScriptResource.b(omTracker.getString("vendorKey"),
                                    new URL(omTracker.getString("javascriptResourceUrl"))));
                        } else {
                            resources.add(VerificationScriptResource.createVerificationScriptResourceWithoutParameters(new URL(omTracker.getString("javascriptResourceUrl"))));
                        }
                    } else {
                        resources.add(VerificationScriptResource.createVerificationScriptResourceWithParameters(omTracker.getString("vendorKey"),
                                new URL(omTracker.getString("javascriptResourceUrl")),
                                omTracker.getString("verificationParameters")));
                    }
                }
            }

            if (NtvAppSettings.getInstance().isValidationEnabled()) {
                resources.add(VerificationScriptResource.createVerificationScriptResourceWithoutParameters(new URL("https://cdn.example/omid-validation-verification-script-v1.js")));
            }
            AdSessionContext context = AdSessionContext.createNativeAdSessionContext(partner, omSdkScript, resources, customReferenceData);

            // The video types also name a native owner in the second slot, which
            // VideoEvents.createVideoEvents needs; other types pass null there.
            AdSessionConfiguration configuration = null;
            if (data.getAdType() == NtvAdData.NtvAdType.IN_FEED_AUTO_PLAY_VIDEO ||
                    data.getAdType() == NtvAdData.NtvAdType.IN_FEED_VIDEO) {
                configuration = AdSessionConfiguration.createAdSessionConfiguration(Owner.NATIVE, Owner.NATIVE, false);
            } else {
                configuration = AdSessionConfiguration.createAdSessionConfiguration(Owner.NATIVE, null, false);
            }
            return AdSession.createAdSession(configuration, context);
        } catch (MalformedURLException | JSONException e) {
            logger.error(e.getMessage());
            return null;
        }
    }

    /**
     * Order matters for a new session: the view is registered and VideoEvents created before
     * start(), as OMID requires for VideoEvents, and the session is stored first so later calls
     * reuse it.
     */
    private AdSession getOrCreateAdSession(View view, NtvAdData data) {
        AdSession adSession = adSessions.get(data);
        if (adSession == null) {
            adSession = createAdSession(data);
            if (adSession == null) {
                return null;
            }

            // Registration is skipped if the view is not yet visible; trackMeasurement can
            // register it later.
            registerAdView(view, data, adSession);

            adSessions.put(data, adSession);

            if (data.getAdType() == NtvAdData.NtvAdType.IN_FEED_AUTO_PLAY_VIDEO ||
                    data.getAdType() == NtvAdData.NtvAdType.IN_FEED_VIDEO) {
                videoEvents.put(adSession, VideoEvents.createVideoEvents(adSession));
            }

            adSession.start();
        }

        return adSession;
    }

    /**
     * Returns the leaf views under a view, depth first. ViewGroups themselves are not included,
     * and an empty group yields an empty list.
     */
    private List<View> collectViews(View view) {
        if (view instanceof ViewGroup){
            List<View> views = new ArrayList<View>();
            ViewGroup group =  (ViewGroup) view;
            for (int i=0; i < group.getChildCount(); i++) {
                views.addAll(collectViews(group.getChildAt(i)));
            }
            return views;
        } else {
            List<View> views = new ArrayList<>();
            views.add(view);
            return views;
        }
    }

    private int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Searches the leaves under the view's parent, so siblings and their descendants, and returns
     * the first TextureView found or null. The parent must be a View or the cast throws.
     */
    private View findTextureView(View view) {
        List<View> views = collectViews((View) view.getParent());
        for (int i=0; i < views.size(); i++) {
            if (views.get(i) instanceof TextureView) {
                return views.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the fullscreen view while fullscreen, otherwise the inline video texture view, and
     * null when there is no state.
     */
    private View getVideoView(VideoState videoState) {
        if (videoState == null) {
            return null;
        } else {
            if (videoState.isFullscreen()) {
                return videoState.getFullscreenView();
            } else {
                return videoState.getAdView().getVideoTextureView();
            }
        }
    }

    /**
     * True when findViewById finds the fullscreen container id on the view or a descendant. Any
     * exception, such as a match that is not a FrameLayout, gives false.
     */
    private boolean isFullscreen(View view) {
        try {
            FrameLayout fullScreenContainer = ((FrameLayout) view.findViewById(getResourceId(view.getContext(), "nativo_fullscreen_video_container", "id")));
            if (fullScreenContainer != null) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * getLocalVisibleRect returns false when the view is fully clipped or off screen.
     */
    private boolean isVisible(View view) {
        Rect rect = new Rect();
        return view != null && view.getVisibility() == View.VISIBLE && view.getLocalVisibleRect(rect);
    }

    /**
     * Marks the parent and every non-TextureView leaf under it as friendly obstructions, so
     * controls and overlays in the same container are not counted as covering the video surface.
     */
    private void addViewsToSession(View view, AdSession adSession) {
        if (view.getParent() != null) {
            adSession.addFriendlyObstruction((View) view.getParent());
            List<View> allViews = collectViews((View) view.getParent());
            for (int i=0; i < allViews.size(); i++) {
                if (!(allViews.get(i) instanceof TextureView)) {
                    adSession.addFriendlyObstruction(allViews.get(i));
                }
            }
        }
    }

    /**
     * Replays views before video events; trackViewability creates sessions synchronously, while
     * video events are posted and run later. Entries stay in the maps after the replay.
     */
    private void flushPending() {
        for(Map.Entry<NtvAdData, View> entry : pendingViews.entrySet()) {
            trackViewability(entry.getValue(), entry.getKey());
        }
        for(Map.Entry<NtvAdData, JSONArray> entry : pendingEvents.entrySet()) {
            trackVideoEvent(entry.getValue(), entry.getKey(), null, null);
        }
    }

    private void dispatchVideoEvents(JSONArray eventsToFire, final NtvAdData ad, JSONObject eventDetail, VideoState videoState) {
        try {
            // Completion is recorded on videoEnd, after which the ad's events stop here.
            if (eventsToFire != null && ad != null && !completedVideoAds.contains(ad)) {
                if (omActivated && omSdkScript != null) {
                    AdSession adSession = adSessions.get(ad);
                    // No session means no impression has been tracked yet. The start data and
                    // events are saved and replayed by trackViewability after the impression.
                    // Without a videoState the events are dropped, and a later call replaces the
                    // saved meta.
                    if (adSession == null) {
                        if (videoState != null) {
                            videoMetas.put(ad, new VideoMeta(videoState.getDuration(), videoState.isInitialized() ? 0 : 1, eventsToFire));
                        }
                        return;
                    }
                    VideoEvents videoEvent = videoEvents.get(adSession);
                    for (int i = 0; i < eventsToFire.length(); i++) {
                        String eventToFire = eventsToFire.optString(i);
                        logger.traceName("Om Tracker called on ad " + ad.hashCode() + " for event " + eventToFire);
                        switch (eventToFire) {
                            case "videoStart":
                                // Replayed calls pass a null state and so take both values from
                                // the saved meta. A live state gives its duration as the first
                                // argument, and volume 0 when initialized or 1 otherwise.
                                if (videoState == null && videoMetas.get(ad) == null) break;
                                videoEvent.start((videoState == null && videoMetas.get(ad) != null) ? videoMetas.get(ad).getPosition() : videoState.getDuration(), (videoState == null && videoMetas.get(ad) != null) ? videoMetas.get(ad).getVolume() : (videoState.isInitialized() ? 0 : 1));
                                break;
                            case "videoEnd":
                                videoEvent.complete();
                                markVideoCompleted(ad);
                                break;
                            case "pause":
                                videoEvent.pause();
                                break;
                            case "resume":
                                videoEvent.resume();
                                break;
                            case "video_skipped":
                                videoEvent.skipped();
                                break;
                            case "fullscreen":
                                videoEvent.playerStateChange(PlayerState.FULLSCREEN);
                                break;
                            case "exitFullscreen":
                                videoEvent.playerStateChange(PlayerState.NORMAL);
                                // After leaving fullscreen the inline view is registered with the
                                // session again. With a null state getVideoView returns null, and
                                // registerAdView only logs.
                                trackMeasurement(getVideoView(videoState), ad);
                                break;
                            case "unmute":
                                videoEvent.volumeChange(1);
                                break;
                            case "mute":
                                videoEvent.volumeChange(0);
                                break;
                            case "25%":
                                videoEvent.firstQuartile();
                                break;
                            case "50%":
                                videoEvent.midpoint();
                                break;
                            case "75%":
                                videoEvent.thirdQuartile();
                                break;
                        }
                    }
                } else {
                    // OMID is not ready, so these events are appended after any already parked for
                    // this ad. For example, parked [videoStart] plus new [25%] becomes
                    // [videoStart, 25%].
                    JSONArray pending = pendingEvents.get(ad);
                    if (pending != null) {
                        JSONArray merged = new JSONArray();
                        for (int i = 0; i < pending.length(); i++) merged.put(pending.opt(i));
                        for (int i = 0; i < eventsToFire.length(); i++) merged.put(eventsToFire.opt(i));
                        eventsToFire = merged;
                    }
                    pendingEvents.put(ad, eventsToFire);
                    logger.warning("OM SDK tracking not called. OM SDK not activated");
                    return;
                }
            } else {
                logger.info("OM SDK tracking not called. All video events tracked");
                return;
            }
        } catch (Exception e) {
            AppUtils.getInstance().reportError(e);
        }
    }

    private void markVideoCompleted(NtvAdData data) {
        completedVideoAds.add(data);
    }

    /**
     * A 200x100 view with a 200x50 visible rect gives 10000*100/20000 = 50. A zero-size view makes
     * the long division throw; the exception is caught and the result stays 0.
     */
    private long computeVisiblePercent(View view) {
        Rect globalVisibleRect = new Rect();
        long visiblePercentage = 0;
        view.getGlobalVisibleRect(globalVisibleRect);
        try {
            long totalImageArea = (long) view.getHeight() * view.getWidth();
            long totalVisibleImageArea = (long) globalVisibleRect.height() * globalVisibleRect.width();
            visiblePercentage = (totalVisibleImageArea * 100) / totalImageArea;
        } catch (Exception e) {
        }

        return visiblePercentage;
    }

    @Override
    public void trackViewability(View view, NtvAdData data) {
        // Before OMID is ready the view is parked and replayed by flushPending.
        if (omActivated && omSdkScript != null) {
            if (trackedAds.contains(data)) {
                logger.info(data.hashCode() + " ad already tracked");
                return;
            }
            if (data != null && data.isAdContent()) {
                if (view == null) {
                    logger.info("OM SDK tracking not called. View is not available");
                    return;
                }

                AdSession adSession = getOrCreateAdSession(view, data);
                if (adSession == null) {
                    logger.info("OM SDK tracking not called. Ad session not available");
                    return;
                }
                // trackedAds guarantees this impression is reported only once per ad.
                AdEvents adEvents = AdEvents.createAdEvents(adSession);
                adEvents.impressionOccurred();

                // Video events that arrived before this session existed are replayed now through
                // the main-thread post. The replay passes a null state, so videoStart uses the
                // saved meta.
                if ((data.getAdType() == NtvAdData.NtvAdType.IN_FEED_AUTO_PLAY_VIDEO ||
                        data.getAdType() == NtvAdData.NtvAdType.IN_FEED_VIDEO) && videoMetas.get(data) != null) {
                    trackVideoEvent(videoMetas.get(data).getEvents(), data, null, null);
                }
                logger.traceName("Om Tracker called on ad " + data.hashCode() + " for native impression");

                trackedAds.add(data);
            } else {
                logger.info("OM SDK tracking not called. No ad available");
            }
        } else {
            pendingViews.put(data, view);
            logger.warning("OM SDK tracking not called. OM SDK not activated");
        }
    }

    @Override
    public void trackPixelViewability(View adView, NtvAdData data) {

    }

    @Override
    public void trackVideoEvent(final JSONArray eventsToFire, final NtvAdData ad, final JSONObject eventDetail, final VideoState videoState) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dispatchVideoEvents(eventsToFire, ad, eventDetail, videoState);
            }
        });
    }

    @Override
    public void trackRenderedImpression(NtvAdData data) {

    }

    @Override
    public void trackImpression(NtvAdData data) {
    }

    /**
     * Re-registers a view for an ad that already has a session, as after leaving fullscreen; it
     * never creates a session.
     */
    @Override
    public void trackMeasurement(View view, NtvAdData data) {
        AdSession adSession = adSessions.get(data);
        if (adSession != null) {
            registerAdView(view, data, adSession);
        } else {
            logger.traceName("registerAdView no called");
        }
    }

    /**
     * Registers only a view with a non-zero visible area that is also visible. For an inline video
     * ad, the sibling TextureView, if any, becomes the registered view and its surroundings become
     * friendly obstructions; fullscreen and non-video views are registered as given.
     */
    public void registerAdView(View view, NtvAdData data, AdSession adSession) {

        if (view != null && (computeVisiblePercent(view) > 0 && isVisible(view))) {
            if ((data.getAdType() == NtvAdData.NtvAdType.IN_FEED_AUTO_PLAY_VIDEO ||
                    data.getAdType() == NtvAdData.NtvAdType.IN_FEED_VIDEO) && !isFullscreen(view)) {
                if (findTextureView(view)!=null) {
                    view = findTextureView(view);
                }
                addViewsToSession(view, adSession);
            }
            adSession.registerAdView(view);
        } else {
            logger.traceName("registerAdView called on ad " + data.hashCode() + " but view not visible");
        }
    }

    /**
     * Saved videoStart data and events for one ad; position holds the duration read from the video
     * state when captured.
     */
    class VideoMeta {
        float position;
        float volume;
        JSONArray events;

        public VideoMeta(float position, float volume, JSONArray events) {
            this.position = position;
            this.volume = volume;
            this.events = events;
        }

        public float getPosition() {
            return position;
        }

        public float getVolume() {
            return volume;
        }

        public JSONArray getEvents() {
            return events;
        }
    }

}
