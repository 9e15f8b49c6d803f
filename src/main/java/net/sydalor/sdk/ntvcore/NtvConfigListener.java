/*
 * Receives onConfigChanged from NtvConfig after each remote config response is applied.
 */
package net.sydalor.sdk.ntvcore;

public interface NtvConfigListener {
    void onConfigChanged();
}
