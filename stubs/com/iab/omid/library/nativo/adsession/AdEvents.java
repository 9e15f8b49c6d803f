// Stand-in for the IAB Open Measurement SDK (OMID, Nativo build) (com.iab.omid.library.nativo.adsession.AdEvents): the impression of a session.
package com.iab.omid.library.nativo.adsession;

public final class AdEvents {
  private final AdSession adSession;

  private AdEvents(AdSession adSession) {
    this.adSession = adSession;
  }

  public static AdEvents createAdEvents(AdSession adSession) {
    return new AdEvents(adSession);
  }

  public void impressionOccurred() {
    adSession.event("impression");
  }
}
