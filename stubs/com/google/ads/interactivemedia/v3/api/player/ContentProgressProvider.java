// Stand-in for the IMA SDK (ContentProgressProvider) (not served): the content progress type.
package com.google.ads.interactivemedia.v3.api.player;

public interface ContentProgressProvider {
  VideoProgressUpdate getContentProgress();
}
