// Stand-in for the IMA SDK (AdMediaInfo) (not served): the media an ad plays.
package com.google.ads.interactivemedia.v3.api.player;

public class AdMediaInfo {
  private final String url;

  public AdMediaInfo(String url) {
    this.url = url;
  }

  public String getUrl() {
    return url;
  }
}
