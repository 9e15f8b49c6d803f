// Stand-in for the IAB Open Measurement SDK (OMID, Nativo build) (com.iab.omid.library.nativo.adsession.video.PlayerState).
package com.iab.omid.library.nativo.adsession.video;

public enum PlayerState {
  NORMAL,
  FULLSCREEN
}
