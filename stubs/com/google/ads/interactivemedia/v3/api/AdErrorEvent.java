// Stand-in for the IMA SDK (AdErrorEvent) (not served): the error event type.
package com.google.ads.interactivemedia.v3.api;

public interface AdErrorEvent {
  AdError getError();

  Object getUserRequestContext();

  interface AdErrorListener {
    void onAdError(AdErrorEvent event);
  }
}
