// Stand-in for the ExoPlayer IMA extension (com.google.android.exoplayer:extension-ima, not served here):
// the ads loader that AdsMediaSource drives. Like the IMA SDK stand-in, every ads request ends in a
// VAST_EMPTY_RESPONSE load error and an ad playback state with no ad groups, so the content plays alone.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;
import java.io.IOException;

/**
 * The callback and listener given to the Builder are stored but never called, since no ad is ever
 * played.
 */
public final class ImaAdsLoader implements AdsLoader {

  public static final class Builder {
    private final Context context;
    @Nullable private VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback;
    @Nullable private AdEvent.AdEventListener adEventListener;

    public Builder(Context context) {
      this.context = context.getApplicationContext();
    }

    public Builder setVideoAdPlayerCallback(VideoAdPlayer.VideoAdPlayerCallback callback) {
      this.videoAdPlayerCallback = callback;
      return this;
    }

    public Builder setAdEventListener(AdEvent.AdEventListener listener) {
      this.adEventListener = listener;
      return this;
    }

    public ImaAdsLoader build() {
      return new ImaAdsLoader(context, videoAdPlayerCallback, adEventListener);
    }
  }

  private final Context context;
  @Nullable private final VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback;
  @Nullable private final AdEvent.AdEventListener adEventListener;
  private final Handler handler = new Handler(Looper.getMainLooper());
  @Nullable private Player player;

  private ImaAdsLoader(Context context, @Nullable VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback,
      @Nullable AdEvent.AdEventListener adEventListener) {
    this.context = context;
    this.videoAdPlayerCallback = videoAdPlayerCallback;
    this.adEventListener = adEventListener;
  }

  @Override
  public void setPlayer(@Nullable Player player) {
    this.player = player;
  }

  @Override
  public void release() {
    player = null;
    handler.removeCallbacksAndMessages(null);
  }

  /**
   * The content types are ignored, while ExoPlayer's ImaAdsLoader uses them to choose ad media
   * types.
   */
  @Override
  public void setSupportedContentTypes(int... contentTypes) {}

  /**
   * start never reads player, so it also runs when setPlayer was not called, which ExoPlayer's
   * ImaAdsLoader rejects with a state check.
   */
  @Override
  public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
      AdViewProvider adViewProvider, EventListener eventListener) {
    handler.post(() -> {
      eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
      eventListener.onAdLoadError(
          AdsMediaSource.AdLoadException.createForAllAds(new IOException("VAST_EMPTY_RESPONSE")),
          adTagDataSpec);
    });
  }

  @Override
  public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {}

  @Override
  public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
      IOException exception) {}
}
