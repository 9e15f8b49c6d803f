package net.sydalor.sdk.ntvcore;

import android.annotation.SuppressLint;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sydalor.sdk.ntvadtype.video.VideoManager;
import net.sydalor.sdk.ntvanalytics.NativeAdTrackerManager;
import net.sydalor.sdk.ntvlog.Logger;
import net.sydalor.sdk.ntvlog.LoggerFactory;
import net.sydalor.sdk.ntvutils.NtvAppSettings;

import org.json.JSONObject;

/**
 * Per-section state: queued ads, IDs gathered from ad responses (sent back as filters by
 * NtvRequestService.buildParams) and the allow rules for positions. Instances are created only
 * inside this package.
 */
public class NtvSectionConfig {

    private static final Logger logger = LoggerFactory.createLogger(NtvSectionConfig.class.getName());

    private String sectionUrl;
    private JSONObject sysInfo;
    private NtvSectionAdapter adapter;
    private Deque<NtvAdData> ads = new LinkedList<>();
    private NativeAdTrackerManager trackerManager;
    private VideoManager videoManager;

    private NtvAdData.NtvFilterType filterType;

    @SuppressLint("UseSparseArrays")
    NtvSectionConfig() {
        new HashMap<>();
        allowedIds = new HashMap<>();

        campaignIds = new HashSet<>();
        adIds = new HashSet<>();
        advertiserIds = new HashSet<>();
        adsByPlacement = new HashMap<>();
        placements = new ArrayList<>();
    }

    /**
     * Each non-null ID is added to its HashSet, so duplicates collapse and the sets only grow
     * here. filterType follows the last ad that carried one. A null ntvAdData is caught and
     * logged.
     */
    public void addAdReceived(NtvAdData ntvAdData) {
        try {
            if (ntvAdData.filterType != null) {
                filterType = ntvAdData.filterType;
                logger.traceName("filteringLevel: " + ntvAdData.filterType);
            }
            if (ntvAdData.adCampaignId != null) {
                campaignIds.add(ntvAdData.adCampaignId);
                logger.traceName("campaignIdsReceived: " + ntvAdData.adCampaignId);
            }
            if (ntvAdData.adId != null) {
                adIds.add(ntvAdData.adId);
                logger.traceName("adIdsReceived: " + ntvAdData.adId);
            }
            if (ntvAdData.advertiserId != null) {
                advertiserIds.add(ntvAdData.advertiserId);
                logger.traceName("advertiserIdsReceived: " + ntvAdData.advertiserId);
            }
        } catch (Exception ex) {
            logger.errorWithThrowable(ex.getStackTrace()[0].getMethodName() + " " + ex.getStackTrace()[0].getLineNumber() + " " + ex.getMessage(), ex);
        }
    }

    /**
     * The IDs received from the ad responses.
     * They are sent as filters with later placement requests.
     */
    private Set<Integer> campaignIds;
    private Set<Integer> adIds;
    private Set<Integer> advertiserIds;
    /**
     * The forced ID and the allowed IDs checked by {@link #isAdAllowed(int)}
     */
    private Integer forcedId;
    private Map<Integer, Integer> allowedIds;

    /**
     * Loaded ads associated to this Section, grouped by ID.<br>
     * Use {@link #getAdsByPlacement()} to retrieve them
     */
    private Map<Integer, List<Pair<Integer, NtvAdData>>> adsByPlacement;
    /**
     * Placement IDs of this Section<br>
     * Use {@link #getPlacements()} to retrieve them
     */
    private List<Integer> placements;

    /**
     * Looks up the list keyed by objectToReplaceId and returns the first ad whose adId equals
     * idPosition; the Pair's first value is ignored. Returns null when there is no list or no
     * match.
     */
    public NtvAdData findAd(int idPosition, Integer objectToReplaceId) {
        List<Pair<Integer, NtvAdData>> list = adsByPlacement.get(objectToReplaceId);
        if (list != null) {
            for (Pair<Integer, NtvAdData> adItem : list) {
                if (adItem.second != null && adItem.second.adId == idPosition) {
                    return adItem.second;
                }
            }
        }
        return null;
    }

    /**
     * The getters return the live collections, so changes made by callers alter this section's
     * state and later request filters.
     */
    public Set<Integer> getAdIds() {
        return adIds;
    }

    public NtvSectionAdapter getAdapter() {
        return adapter;
    }

    public Deque<NtvAdData> getAds() {
        return ads;
    }

    public Set<Integer> getAdvertiserIds() {
        return advertiserIds;
    }

    public Set<Integer> getCampaignIds() {
        return campaignIds;
    }

    public List<Integer> getPlacements() {
        return placements;
    }

    public Map<Integer, List<Pair<Integer, NtvAdData>>> getAdsByPlacement() {
        return adsByPlacement;
    }

    public NtvAdData.NtvFilterType getFilterType() {
        return filterType;
    }

    public String getSectionUrl() {
        return sectionUrl;
    }

    public JSONObject getSysInfo() {
        return sysInfo;
    }

    public NativeAdTrackerManager getTrackerManager() {
        return trackerManager;
    }

    public VideoManager getVideoManager() {
        return videoManager;
    }

    public void addAd(NtvAdData nad) {
        ads.add(nad);
    }

    public void setAdapter(NtvSectionAdapter adapter) {
        this.adapter = adapter;
    }

    public void setSectionUrl(String sectionUrl) {
        this.sectionUrl = sectionUrl;
    }

    public void setSysInfo(JSONObject sysInfo) {
        this.sysInfo = sysInfo;
    }

    public void setTrackerManager(NativeAdTrackerManager trackerManager) {
        this.trackerManager = trackerManager;
    }

    public void setVideoManager(VideoManager videoManager) {
        this.videoManager = videoManager;
    }

    /**
     * Checks if an add type is allowed fot this section.<br>
     * With DFP enabled, only the forced Id is allowed<br>
     * Otherwise it is allowed if it was added to the allowed places, or if the adapter allows it
     *
     * @param adIdPosition the id of the position to check for if allowed or not
     * @return true if it is allowed
     */
    public boolean isAdAllowed(int adIdPosition) {
        boolean journey = false;
        if (NtvAppSettings.getInstance().isDfpEnabled()) {
            // forcedId is unboxed for ==, so this compares by value; the null check must come
            // first.
            if (forcedId != null && forcedId == adIdPosition) {
                journey = true;
            }
        } else {
            // Only the keys of allowedIds matter; the values are not read. Without an adapter or a
            // sectionUrl the result is false.
            if (allowedIds != null && allowedIds.containsKey(adIdPosition)) {
                journey = true;
            } else if (adapter != null && sectionUrl != null) {
                journey = adapter.isAllowed(sectionUrl, adIdPosition);
            }
        }
        return journey;
    }
}
