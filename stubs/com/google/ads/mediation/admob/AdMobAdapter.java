// Stand-in for Google Mobile Ads (AdMobAdapter) (not served): the class that keys the AdMob extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
