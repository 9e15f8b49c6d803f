/*
 * Keeps one shared registry of section configs keyed by section URL and hands out ads from each
 * section's queue to views. getSectionConfig creates a config on first use, and every later lookup
 * with that key shares it. getAdForView remembers which ad went to which view and index. Asking
 * again for the same pair returns the same ad instead of taking a new one from the queue.
 */
package net.sydalor.sdk.ntvcore;

import android.view.ViewGroup;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sydalor.sdk.ntvlog.LoggerFactory;

public class NtvCache {
    /**
     * Created on the first getInstance call; the static config map exists before that.
     */
    private static NtvCache instance;

    private static Map<String, NtvSectionConfig> sectionConfigs;

    static {
        LoggerFactory.createLogger(NtvCache.class.getName());
        sectionConfigs = new HashMap<>();
    }

    private NtvCache() {
    }

    public static NtvCache getInstance() {
        if (instance == null) {
            instance = new NtvCache();
        }
        return instance;
    }

    public Deque<NtvAdData> getAdQueue(NtvSectionConfig config) {
        return config.getAds();
    }

    public NtvAdData getAdForView(NtvSectionConfig section, ViewGroup view, int indexInSection) {

        // The view's hashCode identifies the placement, so views reporting equal hash codes share
        // assignments.
        Integer placementHashCode = view.hashCode();

        if (!section.getPlacements().contains(placementHashCode)) {
            section.getPlacements().add(placementHashCode);
        }

        List<Pair<Integer, NtvAdData>> indexAdMap = section.getAdsByPlacement().get(placementHashCode);
        NtvAdData ad;
        if (indexAdMap != null) {
            for (Pair<Integer, NtvAdData> map : indexAdMap) {
                // Returns the ad already assigned to this index, so rebinding a view does not use
                // up another ad.
                if (map.first != null && map.first == indexInSection) {
                    return map.second;
                }
            }
        }

        if (!section.getAdsByPlacement().containsKey(placementHashCode)) {
            section.getAdsByPlacement().put(placementHashCode, new ArrayList<>());
        }

        // Each new assignment removes one ad from the section queue. On an empty queue the method
        // returns null and records no pair, but the placement's empty list stays for a later call
        // to fill.
        ad = section.getAds().poll();

        if (ad == null) {
            return null;
        }

        Pair<Integer, NtvAdData> indexAdPair = new Pair<>(indexInSection, ad);
        section.getAdsByPlacement().get(placementHashCode).add(indexAdPair);

        return ad;
    }

    public NtvSectionConfig getSectionConfig(String key) {
        NtvSectionConfig config = sectionConfigs.get(key);
        if (config == null) {
            config = new NtvSectionConfig();
            config.setSectionUrl(key);
            sectionConfigs.put(key, config);
        }
        return config;
    }

    /**
     * Returns a new list, so changing it leaves the registry alone, though the configs inside are
     * shared.
     */
    public List<NtvSectionConfig> getAllSectionConfigs() {
        List<NtvSectionConfig> list = new ArrayList<>();
        list.addAll(sectionConfigs.values());
        return list;
    }

    // Add ad to a specific config
    public void addAd(NtvSectionConfig config, NtvAdData ad) {
        config.addAd(ad);
    }
}
