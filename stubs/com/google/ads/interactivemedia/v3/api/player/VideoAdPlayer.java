// Stand-in for the IMA SDK (VideoAdPlayer) (not served): the ad player an app provides, and its callback.
package com.google.ads.interactivemedia.v3.api.player;

import com.google.ads.interactivemedia.v3.api.AdPodInfo;

public interface VideoAdPlayer {
  void addCallback(VideoAdPlayerCallback callback);

  void removeCallback(VideoAdPlayerCallback callback);

  void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo);

  void playAd(AdMediaInfo adMediaInfo);

  void pauseAd(AdMediaInfo adMediaInfo);

  void stopAd(AdMediaInfo adMediaInfo);

  void release();

  VideoProgressUpdate getAdProgress();

  int getVolume();

  interface VideoAdPlayerCallback {
    void onAdProgress(AdMediaInfo adMediaInfo, VideoProgressUpdate videoProgressUpdate);

    void onBuffering(AdMediaInfo adMediaInfo);

    void onContentComplete();

    void onEnded(AdMediaInfo adMediaInfo);

    void onError(AdMediaInfo adMediaInfo);

    void onLoaded(AdMediaInfo adMediaInfo);

    void onPause(AdMediaInfo adMediaInfo);

    void onPlay(AdMediaInfo adMediaInfo);

    void onResume(AdMediaInfo adMediaInfo);

    void onVolumeChanged(AdMediaInfo adMediaInfo, int percentage);
  }
}
