/*
 * Maps each feature category constant to the lowercase string that getValue returns.
 */
package com.weldetra.android.freeway.premium;

/**
 * The list of categories a feature may fall into.
 */
public enum Constants$FeatureTag {
    INSIGHTS("insights"),
    ARTICLES("articles"),
    MESSAGING("messaging"),
    CONTENT("content"),
    CUSTOMIZATION("customization"),
    GENERAL("general"),
    /**
     * The only value that contains a space rather than an underscore.
     */
    BABY_CAREGIVERS("baby caregivers"),
    STICKER("sticker"),
    /**
     * The string is not built from the constant name, so match tags through getValue, not name().
     */
    PREMIUM_REWARDS("reward"),
    PATTERN_DETECTION("pattern_detection"),
    BBT("bbt"),
    AD_FREE("adfree"),
    CYCLE_ANALYSIS("cycle_analysis"),
    INSIGHTV2("insightv2");

    private String value;

    Constants$FeatureTag(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
