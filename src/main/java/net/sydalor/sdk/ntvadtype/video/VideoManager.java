/*
 * Keeps one VideoState per registered video ad, keyed by the ad data's hashCode, and drives all of
 * them from the host container. Registering an ad creates its state and a ViewableVideoAd that
 * pairs it with its view; registering it again refreshes the view, the source and the binding. A
 * scroll listener on the container measures how much of each view is visible and passes the result
 * to applyVisibility. That method pauses the video, shows a replay cover or starts playback. The
 * key listener, pauseAll, resumeAll and the configuration hook each fan out to every registered
 * state.
 */
package net.sydalor.sdk.ntvadtype.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.MediaController;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import net.sydalor.sdk.ntvadtype.video.fullscreen.DefaultFullscreenVideo;
import net.sydalor.sdk.ntvadtype.video.fullscreen.NtvFullscreenVideoInterface;
import net.sydalor.sdk.ntvcore.NtvAdData;
import net.sydalor.sdk.ntvlog.Logger;
import net.sydalor.sdk.ntvlog.LoggerFactory;
import net.sydalor.sdk.ntvutils.AppUtils;

/**
 * Manager of the entire video ad.
 */
public class VideoManager {

    /**
     * Static and shared by every manager. The constructor fills it with the default only when
     * nothing was set before.
     */
    public static NtvFullscreenVideoInterface fullscreenVideo;
    private ViewGroup container;
    private static final Logger logger = LoggerFactory.createLogger(VideoManager.class.getName());
    /**
     * Keyed by NtvAdData.hashCode(), so ads whose hash codes match share one entry; viewableAds
     * uses the same keys.
     */
    private ConcurrentHashMap<Integer, VideoState> videoStates = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, ViewableVideoAd> viewableAds = new ConcurrentHashMap<>();
    private NtvVideoAdInterface videoAdInterface;

    public VideoManager(ViewGroup container) {
        if(fullscreenVideo == null) {
            fullscreenVideo = new DefaultFullscreenVideo();
        }
        if (container != null) {
            this.container = container;

            container.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

                @Override
                public void onScrollChanged() {
                    for (ViewableVideoAd viewableVideoAd : viewableAds.values()) {
                        VideoState state = getVideoState(viewableVideoAd.getAdData());
                        // The registered view's visible share decides isVisible, while
                        // applyVisibility measures the texture view itself. For example, with a 50
                        // percent threshold, a view that is 40 percent on screen passes false.
                        if (AppUtils.getInstance().getVisiblePercent(viewableVideoAd.getView()) >= state.getVisibilityPercent()) {
                            applyVisibility(state, true);
                        } else {
                            applyVisibility(state, false);
                        }
                    }
                }
            });

            container.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // With no registered videos, volume and back keys go to handleKey on key-down
                    // and the key is consumed. With videos registered, back reaches the Activity.
                    if (videoStates == null || videoStates.isEmpty()) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            handleKey(keyCode);
                        }
                        return true;
                    }

                    // Every state receives the key for its own volume handling; the prepared and
                    // visibility checks below only log and do not change which states see the key.
                    for (VideoState item : videoStates.values()) {
                        item.handleVolumeKey(keyCode);
                        if (!item.isPrepared()) {
                            logger.traceName(item.getAdData().getTitle() + " not prepared");
                            continue;
                        }
                        else if (AppUtils.getInstance().getVisiblePercent(item.getAdView().getVideoTextureView()) == 0) {
                            logger.traceName(item.getAdData().getTitle() + " is not visible");
                            continue;
                        }
                    }

                    return keyCode != KeyEvent.KEYCODE_BACK;
                }
            });
        } else {
            logger.warning("ERROR: no container passed to video manager");
        }

        if (container != null) {
            // Back on this controller finishes the context's Activity, so that context must be an
            // Activity. Both hide and show leave the controller GONE and log any exception.
            new MediaController(container.getContext(), false) {
                @Override
                public boolean dispatchKeyEvent(KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        ((Activity)getContext()).finish();
                    }
                    return super.dispatchKeyEvent(event);
                }

                @Override
                public void hide() {
                    try {
                        super.hide();
                        setVisibility(View.GONE);
                    } catch (Exception e) {
                        logger.errorWithThrowable("MediaController: " + e.getMessage(), e);
                    }
                }

                @Override
                public void show() {
                    try {
                        super.show();
                        setVisibility(View.GONE);
                    } catch (Exception e) {
                        logger.errorWithThrowable("MediaController: " + e.getMessage(), e);
                    }
                }
            };
        }
    }

    /**
     * The container must be set and its context must be an Activity, because the context is cast
     * for the back key. Volume keys adjust the stream volume with the system UI shown.
     */
    private void handleKey(int keyCode) {
        // User clicks volume up / down / back on their device
        AudioManager audioManager = (AudioManager) this.container.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            logger.traceName("volume up from Video Manager ");
            audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            logger.traceName("volume down from Video Manager ");
            audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            logger.traceName("back press from Video Manager ");
            if (this.container != null && this.container.getContext() != null) {
                Activity activity = (Activity) this.container.getContext();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        }
    }


    private void applyVisibility(VideoState videoState, boolean isVisible) {
        // Unprepared or fully hidden videos are left alone, whatever isVisible says.
        if (!videoState.isPrepared()) {
            logger.traceName(videoState.getAdData().getTitle() + " not prepared");
            return;
        }
        int visibility = AppUtils.getInstance().getVisiblePercent(videoState.getAdView().getVideoTextureView());
        if (visibility == 0) {
            logger.traceName(videoState.getAdData().getTitle() + " is not visible");
            return;
        }
        logger.traceName(videoState.getAdData().getTitle() + " is " + visibility + "% visible");
        // Below the threshold a playing video pauses and loses shouldPlay, unless it is
        // fullscreen. For example, with a threshold of 50 and the texture view 30 percent visible,
        // a playing inline video pauses.
        if (visibility < videoState.getVisibilityPercent()
                && videoState.isPlaying()) {
            if(videoState.isFullscreen()) return;
            videoState.setShouldPlay(false);
            videoState.pauseAd();
        }
        else if (visibility >= videoState.getVisibilityPercent()
                && !videoState.isPlaying()
                && !videoState.isPaused()) {
            // A completed video with no autoplay settings, or with mode 1, is not replayed: the
            // play button hides and the loading image, texture view and cover show instead.
            if (videoState.getAdData() != null
                    && videoState.isCompleted()
                    && ((videoState.getAdData().getAutoPlaySettings() == null)
                    || videoState.getAdData().getAutoPlaySettings().getMode() == 1)) {
                videoState.getAdView().getPlayButton().setVisibility(View.GONE);
                videoState.getAdView().getLoadingImage().setVisibility(View.VISIBLE);
                if (videoState.getAdView().getVideoTextureView() != null) {
                    videoState.getAdView().getVideoTextureView().setVisibility(View.VISIBLE);
                }
                if (videoState.getAdView().getCoverImage() != null) {
                    videoState.getAdView().getCoverImage().setVisibility(View.VISIBLE);
                }
                return;
            }
            else if(!videoState.isCompleted() && videoState.getAdView().getLoadingImage() != null && !videoState.getAdView().getLoadingImage().isShown() && isVisible && !videoState.isPaused()){
                videoState.setShouldPlay(true);
                videoState.setPaused(false);
                startPlayback(videoState.getAdData(), false);
            }
        }
        else if (visibility >= videoState.getVisibilityPercent()
                && videoState.isPlaying()
                && !videoState.isPaused()
                && videoState.isShouldPlay() && !videoState.isTrackingStarted()) {
            // A visible, playing video that should play but has not started tracking is only
            // marked as unpaused.
            videoState.setPaused(false);
        }
    }

    private void startTracking(NtvAdData ntvAdData, boolean isBeingClicked) {
        VideoState videoState = getVideoState(ntvAdData);
        logger.traceName("Starting tracking for : (" + ntvAdData.hashCode() + ") " + ntvAdData.getTitle());
        logger.traceName(videoStates.size() + " views are being tracked.");
        // Only clicks fire the content "click" event; otherwise this only logs the ad and the
        // number of registered states.
        if (isBeingClicked && videoState != null && videoState.getTrackerManager() != null) {
            videoState.getTrackerManager().fireContentEvent("click");
        }
    }

    public ViewGroup getContainer() {
        return container;
    }

    public VideoState getVideoState(NtvAdData ntvAdData) {
        // Returns null for an ad that was never registered.
        return videoStates.get(ntvAdData.hashCode());
    }


    public void onAdHeadlineClick(NtvAdData ntvAdData, NtvVideoAdInterface videoPresentationModel) {
        VideoState state = this.getVideoState(ntvAdData);
        if (state == null) {
            return;
        }
        // Fires the headline event first, then the click event through startTracking.
        state.getTrackerManager().fireContentEvent("adHeadlineClick");
        startTracking(ntvAdData, true);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Iterator<VideoState> itr = videoStates.values().iterator();
        while (itr.hasNext()) {
            VideoState state = itr.next();
            state.onConfigurationChanged(newConfig);
        }
    }

    public void pauseAll() {
        Iterator<VideoState> itr = videoStates.values().iterator();
        while (itr.hasNext()) {
            VideoState state = itr.next();
            // Only running, unpaused, unfinished videos are paused and report "pause", but every
            // state is muted.
            if (state.isPlaying() && !state.isPaused() && ! state.isCompleted()) {
                state.setPaused(true);
                state.pauseAd();
                state.getTrackerManager().fireContentEvent("pause");
            }
            state.setMuted(true);
        }
    }

    public void resumeAll() {
        Iterator<VideoState> itr = videoStates.values().iterator();
        while (itr.hasNext()) {
            VideoState state = itr.next();
            // The "resume" event fires only for states that are not muted at this point. A state
            // muted by pauseAll is unmuted without that event, and if it is fullscreen it
            // re-enters fullscreen first.
            if (!state.isMuted() && state.isStarted() && state.isPaused() && !state.isCompleted()) {
                state.getTrackerManager().fireContentEvent("resume");
            }
            if (state.isMuted()) {
                if(state.isFullscreen()){
                    state.enterFullscreen();
                }
                state.setMuted(false);
            }
        }
    }

    /**
     * The ad must be registered. Fullscreen is entered even when the check below then declines to
     * play.
     */
    public void startPlayback(NtvAdData ntvAdData, boolean isFullScreen) {
        VideoState state = getVideoState(ntvAdData);
        if(isFullScreen){
            state.enterFullscreen();
        }
        // Plays only once the texture surface exists, the player is prepared and the ad counts as
        // visible; otherwise nothing starts.
        if (state.getAdView().getVideoTextureView().isAvailable() && state.isPrepared() && state.isAdVisible()) {
            state.setShouldPlay(true);
            state.setPaused(false);
            state.playAd();
        }
    }

    public void resetVideo(NtvAdData ntvAdData) {
        // Only sets the clicked flag on the state of a registered ad.
        getVideoState(ntvAdData).setAdClicked(true);
    }

    public void setVideoAdInterface(NtvVideoAdInterface adInterface) {
        videoAdInterface = adInterface;
    }

    public void registerVideoAd(NtvAdData ntvAdData, NtvVideoAdInterface videoAdInterface, boolean isPlayer, View view) {
        VideoState videoState = getVideoState(ntvAdData);
        // The first registration creates the state and the view pairing under the same hash key.
        if (videoState == null) {
            videoState = new VideoState(ntvAdData, videoAdInterface);

            videoStates.put(ntvAdData.hashCode(), videoState);
            viewableAds.put(ntvAdData.hashCode(), new ViewableVideoAd(view, ntvAdData));
        } else {
            // Re-registration keeps the existing state and points it at the new view. It then
            // selects and announces its video source again and binds the new interface.
            if(viewableAds.get(ntvAdData.hashCode()) != null){
                viewableAds.get(ntvAdData.hashCode()).setView(view);
            }
            videoState.notifyEvent(videoState.selectVideoSource(ntvAdData));
            videoState.bindAdView(videoAdInterface);
        }
    }
}
