/*
 * Connects the IMA SDK to the ExoPlayer held by a VideoState, so a VAST ad plays through that
 * player. The ad comes from a tag URL or from an inline response. prepare() builds the ads loader
 * and sends the request. The loaded AdsManager is initialised and, on its LOADED event, started.
 * IMA then drives the anonymous VideoAdPlayer, whose loadAd turns the media URL into a progressive
 * source on the VideoState. While adActive is set, the player listener reports ready, ended and
 * error states to every registered IMA callback. The flags adStarted and adStopped decide what
 * later prepare() calls do: reload the stored ad URL, or play it as plain content.
 */
package net.sydalor.sdk.ntvadtype.video;

import android.net.Uri;
import android.widget.FrameLayout;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.sydalor.sdk.ntvcore.NtvAdData;
import net.sydalor.sdk.ntvlog.Logger;
import net.sydalor.sdk.ntvlog.LoggerFactory;
import net.sydalor.sdk.ntvutils.AppUtils;

/**
 * Builds and manages a VAST source used by video ads.
 */
public class VastSourceLoader implements AdPreparationInterface {

    private static final Logger logger = LoggerFactory.createLogger(VastSourceLoader.class.getName());
    private ImaSdkFactory sdkFactory;
    private VideoAdPlayer adPlayer;
    private ContentProgressProvider contentProgressProvider;
    private VideoState videoState;
    private AdsLoader adsLoader;

    /**
     * Handed unchanged to AdsRenderingSettings when the AdsManager is initialised; nothing in this
     * class changes it.
     */
    private double playAdsAfterTime = -1d;

    private AdsManager adsManager;
    /**
     * True from loadAd until loadContentSource. It chooses whether IMA sees ad progress or content
     * progress, and it gates every callback forwarded by playerListener.
     */
    private boolean adActive;
    private boolean adPlaying;
    private AdDisplayContainer adDisplayContainer;
    /**
     * Set by stopAd; once true, prepare() loads the stored URL as content and does not touch IMA
     * again.
     */
    private boolean adStopped = false;
    /**
     * Set when the AdsManager starts; later prepare() calls reload the ad from the stored content
     * URL rather than requesting ads anew.
     */
    private boolean adStarted = false;
    /**
     * Filled by IMA through addCallback; playerListener iterates it to report play, pause, end and
     * error for currentAd.
     */
    private final List<VideoAdPlayer.VideoAdPlayerCallback> callbacks = new ArrayList<>(1);
    private AdMediaInfo currentAd;

    public VastSourceLoader(final VideoState state) {
        this.videoState = state;
        adPlayer = new VideoAdPlayer() {
            @Override
            public void addCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
                callbacks.add(videoAdPlayerCallback);
            }

            @Override
            public VideoProgressUpdate getAdProgress() {
                // Reports real progress only while an ad is loaded and the player knows the
                // duration; otherwise IMA is told the time is not ready.
                if (adActive && state.getDuration() > 0) {
                    return new VideoProgressUpdate(state.getCurrentPosition(), state.getDuration());
                }
                return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
            }

            @Override
            public int getVolume() {
                // IMA is always told the ad volume is 0.
                return 0;
            }

            @Override
            public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
                // Kept so the player listener can name this ad in its callbacks.
                currentAd = adMediaInfo;
                String s = adMediaInfo == null ? null : adMediaInfo.getUrl();
                DefaultDataSourceFactory manifestDataSourceFactory =
                        new DefaultDataSourceFactory(state.getContext(), Util.getUserAgent(state.getContext(), "NativoSDK"));
                ProgressiveMediaSource mediaSource = null;
                // A null info or null URL leaves mediaSource null, and that null is still handed
                // to the VideoState.
                if (s != null) {
                    mediaSource =
                            new ProgressiveMediaSource.Factory(manifestDataSourceFactory)
                                    .createMediaSource(MediaItem.fromUri(s));
                }
                // Set the VAST source.
                state.setMediaSource(mediaSource);
                adActive = true;
                // Routes ExoPlayer state changes to the IMA callbacks; the URL saved on the ad
                // data next is what prepare() reuses for a reload or a content switch.
                state.getPlayer().addListener(playerListener);
                state.getAdData().setContentUrl(s);
            }

            @Override
            public void pauseAd(AdMediaInfo adMediaInfo) {
                state.pauseAd();
            }

            @Override
            public void playAd(AdMediaInfo adMediaInfo) {
                // Skips the call when the player is already playing, so repeated play requests
                // from IMA do not restart it.
                if (!state.isPlaying()) {
                    state.playAd();
                }
            }

            @Override
            public void removeCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
                callbacks.remove(videoAdPlayerCallback);
            }

            public void resumeAd() {
                state.playAd();
            }

            @Override
            public void release() {
            }

            @Override
            public void stopAd(AdMediaInfo adMediaInfo) {
                state.pausePlayer();
                // Makes the next prepare() call take the content path.
                adStopped = true;
            }
        };
        contentProgressProvider = new ContentProgressProvider() {
            @Override
            public VideoProgressUpdate getContentProgress() {
                // Mirrors getAdProgress: content progress is hidden while an ad is active, so IMA
                // never sees both kinds of progress at once.
                if (adActive || state.getDuration() <= 0) {
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                }
                return new VideoProgressUpdate(state.getCurrentPosition(),
                        state.getDuration());
            }
        };
    }


    Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // ExoPlayer state 4 is STATE_ENDED: the ad finished, so each callback gets onEnded.
            if (4 == playbackState && adActive) {
                for (VideoAdPlayer.VideoAdPlayerCallback callback : callbacks) {
                    callback.onEnded(currentAd);
                }
            }
            // State 3 is STATE_READY. A ready ad with playWhenReady false is held and reported as
            // onPause; with playWhenReady true, the next block reports onPlay.
            if (3 == playbackState && adActive && !videoState.getPlayer().getPlayWhenReady()) {
                for (VideoAdPlayer.VideoAdPlayerCallback callback : callbacks) {
                    callback.onPause(currentAd);
                }
            }
            if (3 == playbackState && adActive && videoState.getPlayer().getPlayWhenReady()) {
                for (VideoAdPlayer.VideoAdPlayerCallback callback : callbacks) {
                    callback.onPlay(currentAd);
                }
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Player errors reach IMA only while an ad is active; errors during content playback
            // are not forwarded.
            if (adActive) {
                for (VideoAdPlayer.VideoAdPlayerCallback callback : callbacks) {
                    callback.onError(currentAd);
                }
            }
        }
    };

    private void pauseContent() {
        videoState.pauseAd();
    }


    ////////////////////////////////////
    // VAST IMPLEMENTATION
    ////////////////////////////////////

    @Override
    public void prepare() {
        NtvAdData data = videoState.getAdData();
        // In-feed video ads wait for a click before any source is prepared.
        if (data.getAdType() == NtvAdData.NtvAdType.IN_FEED_VIDEO && !videoState.isAdClicked()) {
            return;
        }
        // Order matters: a stopped ad wins over a started one, and only the first preparation
        // reaches the IMA setup and request below.
        if (adStopped) {
            loadContentSource();
            return;
        }
        if (adStarted) {
            // Restarts the current ad by pausing it and loading the URL that loadAd stored
            // earlier, with no pod info.
            adPlayer.pauseAd(currentAd);
            adPlayer.loadAd(new AdMediaInfo(videoState.getAdData().getContentUrl()), null);
            return;
        }
        sdkFactory = ImaSdkFactory.getInstance();

        ImaSdkSettings settings = sdkFactory.createImaSdkSettings();
        adDisplayContainer = sdkFactory.createAdDisplayContainer();
        adDisplayContainer.setPlayer(adPlayer);
        FrameLayout frameLayout = new FrameLayout(videoState.getContext());
        adDisplayContainer.setAdContainer(frameLayout);
        // The ad container is a new FrameLayout built from the video's context, while the loader
        // itself gets the app-wide context.
        adsLoader = sdkFactory.createAdsLoader(AppUtils.getInstance().getContext(), settings, adDisplayContainer);

        adsLoader.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
            @Override
            public void onAdError(AdErrorEvent adErrorEvent) {
                logger.error("VAST playback error reason " + adErrorEvent.getError().getMessage());
                videoState.getAdView().reportError(VideoPlaybackError.VIDEO_SOURCE_ERROR);
                videoState.getAdData().setAdContent(false);
            }
        });
        adsLoader.addAdsLoadedListener(new AdsLoadedListener());
        // Destroys a manager left from an earlier request before the new request can replace it.
        if(this.adsManager != null)
            this.adsManager.destroy();
        AdsRequest request = sdkFactory.createAdsRequest();
        // A non-empty tag URL takes priority; otherwise the inline VAST tag is sent as the ads
        // response.
        if (data.getVastUrl() != null && !data.getVastUrl().isEmpty())
            request.setAdTagUrl(data.getVastUrl());
        else
            request.setAdsResponse(data.getVastTag());
        // Lets IMA poll content progress, which stays not-ready while an ad is active.
        request.setContentProgressProvider(contentProgressProvider);
        adsLoader.requestAds(request);
    }

    private class AdsLoadedListener implements AdsLoader.AdsLoadedListener {
        @Override
        public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
            // Each loaded manager gets its own error listener; an error is reported to the view
            // and the ad data is marked as having no ad content.
            adsManager = adsManagerLoadedEvent.getAdsManager();
            adsManager.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
                @Override
                public void onAdError(AdErrorEvent adErrorEvent) {
                    videoState.getAdView().reportError(VideoPlaybackError.VIDEO_SOURCE_ERROR);
                    videoState.getAdData().setAdContent(false);
                }
            });
            adsManager.addAdEventListener(new AdsManagerEventListener());

            AdsRenderingSettings adsRenderingSettings =
                    ImaSdkFactory.getInstance().createAdsRenderingSettings();
            adsRenderingSettings.setPlayAdsAfterTime(playAdsAfterTime);
            adsManager.init(adsRenderingSettings);
        }
    }

    private class AdsManagerEventListener implements AdEvent.AdEventListener {
        @Override
        public void onAdEvent(AdEvent adEvent) {
            switch (adEvent.getType()) {

                case LOADED:
                    // Starting the manager leads IMA to call loadAd and playAd on adPlayer.
                    adsManager.start();
                    adStarted = true;
                    // The click-through URL is looked up by name on the runtime class of the
                    // current ad. Any failure, such as a missing method or a null ad, is ignored
                    // and the URL stays unset.
                    try {
                        Ad ad = adsManager.getCurrentAd();
                        Method getter = ad.getClass().getMethod("getClickThruUrl");
                        String vastUrl = (String)getter.invoke(adsManager.getCurrentAd());
                        videoState.getAdData().setVastResponseUrl(vastUrl);
                    } catch (Exception e) {
                        //ignore
                    }
                    break;
                case CONTENT_PAUSE_REQUESTED:
                    pauseContent();
                    break;
                case PAUSED:
                    adPlaying = false;
                    break;
                case RESUMED:
                    adPlaying = true;
                    break;
                case ALL_ADS_COMPLETED:
                    // Clearing the field after destroy keeps the null check in prepare() from
                    // destroying the same manager again.
                    if (adsManager != null) {
                        adsManager.destroy();
                        adsManager = null;
                    }
                    break;
            }
        }
    }

    private void loadContentSource() {
        // Hands playback from the ad to content: with adActive false, IMA sees content progress
        // and the player listener stops forwarding events.
        adActive = false;
        DefaultDataSourceFactory manifestDataSourceFactory =
                new DefaultDataSourceFactory(videoState.getContext(), Util.getUserAgent(videoState.getContext(), "NativoSDK"));
        String s = videoState.getAdData().getContentUrl();
        ProgressiveMediaSource mediaSource = null;
        // The URL is the one loadAd stored; if it is null, the source set is null.
        if (s != null) {
            mediaSource =
                    new ProgressiveMediaSource.Factory(manifestDataSourceFactory)
                            .createMediaSource(MediaItem.fromUri(s));
        }
        videoState.setMediaSource(mediaSource);
    }
}
