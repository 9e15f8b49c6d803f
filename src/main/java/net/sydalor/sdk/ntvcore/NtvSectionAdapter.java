package net.sydalor.sdk.ntvcore;

import android.view.View;

import net.sydalor.sdk.ntvadtype.NtvBaseInterface;

/**
 * isAllowed is only consulted by NtvSectionConfig.isAdAllowed, outside isDfpEnabled(), for IDs
 * absent from allowedIds.
 */
public interface NtvSectionAdapter {
    void onAdLoaded( String sectionURL, NtvAdData ntvAdData );
    void onAdLoadFailed( String sectionURL, int errorCode );
    void bindView( View hostView, NtvBaseInterface pclAdType, NtvAdData ntvAdData );
    void onAdDismissed( String sectionURL );
    void onTrackEvent( String path, String params );
    Class<?> getTemplateClass(int layout, NtvAdData.NtvAdTemplateType templateType );
    boolean isAllowed( String sectionUrl, int layout );
    /** A tap on a native ad: its sponsored content page (the app's adapters open it). */
    default void a( int adId, String sectionUrl ) {}
    /** A tap on a click-out ad: its link. */
    default void e( String sectionUrl, String url ) {}
}
