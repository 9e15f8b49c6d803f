package net.sydalor.sdk.ntvcore;

import java.util.Map;

/**
 * Class to enqueue a prefetch request for a section when the cap is reached.
 */
public class NtvPrefetchRequest {
    public final String sectionName;
    public final NtvSectionAdapter adapter;
    public final Map<String, String> customParams;

    public NtvPrefetchRequest(String sectionName, NtvSectionAdapter adapter, Map<String, String> customParams) {
        this.sectionName = sectionName;
        this.adapter = adapter;
        this.customParams = customParams;
    }
}
