/*
 * Sends the video tracking for one ad. It hands view measurements and named video events to every
 * tracker in AnalyticsTrackerList. It builds time-on-content URLs from the ad's base tracking URL
 * and sends them through NtvRequestService. It also turns the ad's "progress" tracking JSON into
 * three maps keyed by playback time. Time-on-content reporting keeps state across calls in
 * contentTime and totalTimeOnContent, so each request reports only the growth since the previous
 * one. The progress maps stay null until loadProgressTrackers runs, and each run replaces them.
 */
package net.sydalor.sdk.ntvanalytics;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.sydalor.sdk.ntvadtype.video.VideoState;
import net.sydalor.sdk.ntvcore.NtvAdData;
import net.sydalor.sdk.ntvcore.NtvConfig;
import net.sydalor.sdk.ntvcore.NtvRequestService;
import net.sydalor.sdk.ntvlog.Logger;
import net.sydalor.sdk.ntvlog.LoggerFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoAdTrackerManager {

    /**
     * Last playback time given to fireTimeOnContentTracking or setContentTime; the next increment
     * is measured from it.
     */
    public float contentTime;

    private NtvAdData adData;
    private VideoState videoState;
    /**
     * The "map" object of the video tracking JSON, passed unchanged to every tracker with each
     * video event; null when the key is absent.
     */
    private JSONObject mapData;
    private float totalTimeOnContent;
    /**
     * Read once from NtvConfig when the manager is built, then appended as is after the base
     * tracking URL on every time-on-content request.
     */
    private String configParams = NtvConfig.getInstance().getTimeOnContentActionType().toString();

    private Map<Integer, JSONArray> percentileTrackers;
    private Map<Integer, JSONArray> continuousTrackers;
    private Map<Integer, JSONArray> cumulativeTrackers;

    private static final Logger logger = LoggerFactory.createLogger(VideoAdTrackerManager.class.getName());


    /**
     * Chooses whether a time-on-content request carries only the increment or also the running
     * total as ntv_tv.
     */
    public enum NtvTimeOnContentValue {
        NtvTimeOnContentValueTotal(0), NtvTimeOnContentValueIncrement(1);

        NtvTimeOnContentValue(int value) {
        }
    }

    /**
     * adData must have non-null video tracking, or reading its "map" child throws
     * NullPointerException here.
     */
    public VideoAdTrackerManager(NtvAdData adData, VideoState videoState) {
        this.adData = adData;
        this.videoState = videoState;

        mapData = adData.getVideoTracking().optJSONObject("map");
    }

    /**
     * Returns the named child, or null when the key is missing or its value is not a JSON object.
     */
    private @Nullable
    JSONObject getChildObject(JSONObject object, String key) {

        JSONObject resultObject = object.optJSONObject(key);
        if (resultObject == null)
            return null;

        return resultObject;
    }

    /**
     * A null view sends nothing. An exception from one tracker silently ends the loop, so the
     * trackers after it are skipped for this call.
     */
    public void fireViewTracking(View view, NtvAdData adData) {
        if (view == null)
            return;

        try {
            for (AnalyticsTracker analyticsTracker : AnalyticsTrackerList.getInstance().getTrackers()) {
                analyticsTracker.trackMeasurement(view, adData);
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Reports only forward progress. With contentTime 3.0 and time 5.5, the increment is 2.5 and
     * the total grows by 2.5. The URL gets "&ntv_v=2" because the increment is truncated to int,
     * while the float total keeps the fraction. Times that are NaN or at most 0.1 are ignored.
     */
    public void fireTimeOnContentTracking(float time, NtvTimeOnContentValue style) {
        if (Float.isNaN(time) || time <= 0.1) return;

        float incrementValue = time - contentTime;
        // contentTime is updated before the sign check, so a backward seek lowers the baseline and
        // later increments are measured from the new position.
        contentTime = time;

        if (incrementValue > 0) {
            totalTimeOnContent += incrementValue;
        } else {
            return;
        }

        StringBuilder commercialTagBuilder = new StringBuilder(adData.getBaseTrackingUrl());
        if (configParams != null) {
            commercialTagBuilder.append(configParams);
        }
        commercialTagBuilder.append("&ntv_v=");
        commercialTagBuilder.append((int) incrementValue); // increment time

        if (style == NtvTimeOnContentValue.NtvTimeOnContentValueTotal) {
            commercialTagBuilder.append("&ntv_tv=");
            commercialTagBuilder.append((int) totalTimeOnContent); // total time
        }

        // The Runnable given here only logs when the request fails. Nothing is retried, and
        // totalTimeOnContent keeps the increment already added.
        NtvRequestService.getInstance().fetchUrl(commercialTagBuilder.toString(), null, new Runnable() {
            @Override
            public void run() { // on error

                VideoAdTrackerManager.logger.error("Failed to complete tracking request. Please contact support@sampleco.example. Error - " + configParams);

            }
        });

        logger.traceName("fireTimeOnContentTracking " + commercialTagBuilder);
    }

    /**
     * Forwards the array at events.content.<event> to all trackers; if any level is missing,
     * nothing is sent.
     */
    public void fireContentEvent(String event) {
        JSONObject events = getChildObject(adData.getVideoTracking(), "events");
        if (events == null)
            return;

        JSONObject contentEvents = events.optJSONObject("content");
        if (contentEvents == null)
            return;

        JSONArray eventsArray = contentEvents.optJSONArray(event);
        if (eventsArray != null) {
            fireVideoTracking(eventsArray);
        }
    }

    /**
     * Every tracker gets the same array, ad, map object and video state. The first exception stops
     * the loop and is logged with its message.
     */
    public void fireVideoTracking(JSONArray events) {
        try {
            for (AnalyticsTracker analyticsTracker : AnalyticsTrackerList.getInstance().getTrackers()) {
                analyticsTracker.trackVideoEvent(events, adData, mapData, videoState);
            }
        } catch (Exception e) {
            logger.errorWithThrowable("" +
                    " failed to fireVideoTrackingWithKeys: " + e.getMessage(), e);
        }
    }

    /**
     * This getter and the two below return null until loadProgressTrackers has run.
     */
    public Map<Integer, JSONArray> getContinuousTrackers() {
        return continuousTrackers;
    }

    public Map<Integer, JSONArray> getCumulativeTrackers() {
        return cumulativeTrackers;
    }

    public Map<Integer, JSONArray> getPercentileTrackers() {
        return percentileTrackers;
    }

    /**
     * Rebuilds all three maps on each call, dropping earlier entries. Only the "content" entry
     * under "progress" is read; other event types are skipped. Keys given in seconds are
     * multiplied by 1000, and percentile keys become times in the unit of videoDuration.
     */
    @SuppressLint("UseSparseArrays")
    public void loadProgressTrackers(int videoDuration) {
        percentileTrackers = new HashMap<>();
        continuousTrackers = new HashMap<>();
        cumulativeTrackers = new HashMap<>();

        JSONObject progress = adData.getVideoTracking().optJSONObject("progress");

        // With no progress object, the maps stay empty rather than null.
        if (progress == null) return;

        Iterator<String> eventTypeIterator = progress.keys();

        while (eventTypeIterator.hasNext()) {
            String eventType = eventTypeIterator.next();

            JSONObject eventData = progress.optJSONObject(eventType);
            if (eventData == null) {
                logger.error("Error - Invalid tracking data");
                continue;
            }

            if (eventType.equals("content")) {
                JSONObject percentileData = eventData.optJSONObject("percentile");
                if (percentileData != null) {
                    Iterator<String> start = percentileData.keys();
                    while (start.hasNext()) {
                        String startTime = start.next();
                        // Percent keys may be fractional and are truncated. For a duration of
                        // 30000 and key "33.9", the percentage is 33 and the key becomes 30000 *
                        // 33 / 100 = 9900 by integer division.
                        int percentage = (int) Float.parseFloat(startTime);
                        int timeInMillis = videoDuration * percentage / 100;
                        percentileTrackers.put(timeInMillis, percentileData.optJSONArray(startTime));
                    }
                }

                JSONObject positionData = eventData.optJSONObject("position");
                if (positionData != null) {
                    Iterator<String> start = positionData.keys();
                    while (start.hasNext()) {
                        String startTime = start.next();
                        // Position keys are whole seconds, so "5" becomes 5000. They share
                        // percentileTrackers with the percentile entries, so a position landing on
                        // the same time replaces the earlier array. A key that is not an integer
                        // string throws NumberFormatException out of this method.
                        int millisTime = Integer.valueOf(startTime) * 1000;
                        percentileTrackers.put(millisTime, positionData.optJSONArray(startTime));
                    }
                }

                JSONObject continuousData = eventData.optJSONObject("continuous");
                if (continuousData != null) {
                    Iterator<String> start = continuousData.keys();
                    while (start.hasNext()) {
                        String startTime = start.next();
                        // Same seconds-to-milliseconds conversion as positions: "10" becomes
                        // 10000.
                        int millisTime = Integer.valueOf(startTime) * 1000;
                        continuousTrackers.put(millisTime, continuousData.optJSONArray(startTime));
                    }
                }

                JSONObject cumulativeData = eventData.optJSONObject("cumulative");
                if (cumulativeData != null) {
                    Iterator<String> start = cumulativeData.keys();
                    while (start.hasNext()) {
                        String startTime = start.next();
                        int millisTime = Integer.valueOf(startTime) * 1000;
                        cumulativeTrackers.put(millisTime, cumulativeData.optJSONArray(startTime));
                    }
                }
            }
        }
    }

    /**
     * NaN resets the baseline to 0, so the next increment is measured from the start.
     */
    public void setContentTime(float time) {
        contentTime = Float.isNaN(time) ? 0 : time;
    }

    /**
     * Sets the running total that the next Total-style request adds to and reports.
     */
    public void setTotalTimeOnContent(float totalTimeOnContent) {
        this.totalTimeOnContent = totalTimeOnContent;
    }
}
