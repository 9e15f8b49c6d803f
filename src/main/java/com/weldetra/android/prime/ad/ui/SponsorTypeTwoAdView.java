package com.weldetra.android.prime.ad.ui;

/**
 * This inherits the injected fields and detach handling of BaseSponsorAdView unchanged.
 */
public class SponsorTypeTwoAdView extends BaseSponsorAdView {
}
