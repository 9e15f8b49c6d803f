// Stand-in for the IAB Open Measurement SDK (OMID, Nativo build) (com.iab.omid.library.nativo.adsession.Owner): who sends a kind of event.
package com.iab.omid.library.nativo.adsession;

public enum Owner {
  NATIVE,
  JAVASCRIPT,
  NONE
}
