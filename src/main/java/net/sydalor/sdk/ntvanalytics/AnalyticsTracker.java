/*
 * Defines the callbacks that report ad events to analytics: measurement, impressions, rendered
 * impressions, pixel and full viewability for a shown view, and video events with their player
 * state.
 */
package net.sydalor.sdk.ntvanalytics;

import android.view.View;

import net.sydalor.sdk.ntvadtype.video.VideoState;
import net.sydalor.sdk.ntvcore.NtvAdData;

import org.json.JSONArray;
import org.json.JSONObject;

public interface AnalyticsTracker {
    void trackMeasurement(View view, NtvAdData ad);

    void trackImpression(NtvAdData ad);

    void trackRenderedImpression(NtvAdData ad);

    void trackPixelViewability(View view, NtvAdData ad);

    void trackViewability(View view, NtvAdData ad);

    void trackVideoEvent(JSONArray events, NtvAdData ad, JSONObject adJson, VideoState state);
}
