package net.sydalor.sdk.ntvadtype.video;

import android.view.View;

import net.sydalor.sdk.ntvcore.NtvAdData;

/**
 * Pairs a video ad's data with the view it is shown in.
 */
class ViewableVideoAd {

    /**
     * Replaced on re-registration while the ad data stays fixed; the scroll check measures
     * visibility on this view.
     */
    View view;
    NtvAdData adData;

    ViewableVideoAd(View view, NtvAdData adData) {
        this.view = view;
        this.adData = adData;
    }

    public NtvAdData getAdData() {
        return adData;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
