/*
 * Holds one shared, lazily filled list of the analytics trackers that ad events are sent to.
 */
package net.sydalor.sdk.ntvanalytics;

import java.util.ArrayList;
import java.util.List;

import net.sydalor.sdk.ntvcore.NtvConfig;

public class AnalyticsTrackerList {
    private static AnalyticsTrackerList instance;
    private List<AnalyticsTracker> trackers;

    private AnalyticsTrackerList() {
        trackers = new ArrayList<>();
    }

    public static AnalyticsTrackerList getInstance() {
        if (instance == null) {
            instance = new AnalyticsTrackerList();
        }
        return instance;
    }

    /**
     * Fills the list on the first call that finds it empty. It always adds an NtvTracker, and adds
     * an OmTracker only if NtvConfig has OM tracking enabled at that moment. Later calls return
     * the same list object.
     */
    public List<AnalyticsTracker> getTrackers() {
        if (trackers.isEmpty()) {
            trackers.add(new NtvTracker());
            if (NtvConfig.getInstance().isOmTrackingEnabled()) {
                trackers.add(new OmTracker());
            }
        }
        return trackers;
    }
}
