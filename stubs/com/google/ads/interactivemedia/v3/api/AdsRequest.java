// Stand-in for the IMA SDK (AdsRequest) (not served): an ad tag or VAST response to request.
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;

/**
 * This is a plain class here; the IMA SDK's AdsRequest is an interface made by ImaSdkFactory.
 */
public class AdsRequest {
  private String adTagUrl;
  private String adsResponse;
  private ContentProgressProvider contentProgressProvider;
  private Object userRequestContext;

  public String getAdTagUrl() {
    return adTagUrl;
  }

  public void setAdTagUrl(String adTagUrl) {
    this.adTagUrl = adTagUrl;
  }

  public String getAdsResponse() {
    return adsResponse;
  }

  public void setAdsResponse(String adsResponse) {
    this.adsResponse = adsResponse;
  }

  public ContentProgressProvider getContentProgressProvider() {
    return contentProgressProvider;
  }

  public void setContentProgressProvider(ContentProgressProvider provider) {
    this.contentProgressProvider = provider;
  }

  public Object getUserRequestContext() {
    return userRequestContext;
  }

  public void setUserRequestContext(Object context) {
    this.userRequestContext = context;
  }
}
