/*
 * Gson-mapped holder for three ad payloads read from the "companion", "inline" and "native" JSON
 * keys; a field stays null when its key is absent, and the setters replace values after parsing.
 */
package com.weldetra.android.video.rest;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Wrapper class for complex ads response.
 */
public final class AdsInfo2 extends UnStripable implements Serializable {
    @SerializedName("companion")
    private AdsItem companion;

    @SerializedName("inline")
    private AdsItem inline;

    @SerializedName("native")
    private CompanionNativoAds native_;

    public final AdsItem getCompanion() {
        return this.companion;
    }

    public final AdsItem getInline() {
        return this.inline;
    }

    public final CompanionNativoAds getNative() {
        return this.native_;
    }

    public final void setCompanion(AdsItem adsItem) {
        this.companion = adsItem;
    }

    public final void setInline(AdsItem adsItem) {
        this.inline = adsItem;
    }

    public final void setNative(CompanionNativoAds adsItem) {
        this.native_ = adsItem;
    }
}
