/*
 * Ad categories, with separate constants for no ad and no fill.
 */
package net.sydalor.sdk.ntvconstant;

public enum NativoAdType {
    AD_TYPE_VIDEO,
    AD_TYPE_NATIVE,
    AD_TYPE_NONE, AD_TYPE_STANDARD_DISPLAY, AD_TYPE_NOFILL;
}
