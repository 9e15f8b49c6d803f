// Stand-in for the IAB Open Measurement SDK (OMID, Nativo build) (com.iab.omid.library.nativo.adsession.AdSessionConfiguration): who owns the
// impression and the video events of a session.
package com.iab.omid.library.nativo.adsession;

public final class AdSessionConfiguration {
  final Owner impressionOwner;
  final Owner videoEventsOwner;
  final boolean isolateVerificationScripts;

  private AdSessionConfiguration(Owner impressionOwner, Owner videoEventsOwner, boolean isolate) {
    this.impressionOwner = impressionOwner;
    this.videoEventsOwner = videoEventsOwner == null ? Owner.NONE : videoEventsOwner;
    this.isolateVerificationScripts = isolate;
  }

  public static AdSessionConfiguration createAdSessionConfiguration(
      Owner impressionOwner, Owner videoEventsOwner, boolean isolateVerificationScripts) {
    return new AdSessionConfiguration(
        impressionOwner, videoEventsOwner, isolateVerificationScripts);
  }
}
