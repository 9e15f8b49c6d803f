// Stand-in for the IMA SDK (AdDisplayContainer) (not served): the view and player ads would use.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

public class AdDisplayContainer {
  private ViewGroup adContainer;
  private VideoAdPlayer player;

  public ViewGroup getAdContainer() {
    return adContainer;
  }

  public void setAdContainer(ViewGroup adContainer) {
    this.adContainer = adContainer;
  }

  public VideoAdPlayer getPlayer() {
    return player;
  }

  public void setPlayer(VideoAdPlayer player) {
    this.player = player;
  }
}
