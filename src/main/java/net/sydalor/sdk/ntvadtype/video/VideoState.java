package net.sydalor.sdk.ntvadtype.video;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.sydalor.sdk.ntvanalytics.VideoAdTrackerManager;
import net.sydalor.sdk.ntvcore.NtvAdData;
import net.sydalor.sdk.ntvcore.NtvRequestService;
import net.sydalor.sdk.ntvlog.Logger;
import net.sydalor.sdk.ntvlog.LoggerFactory;
import net.sydalor.sdk.ntvutils.AppUtils;

import org.json.JSONArray;

/**
 * The player is built on the main looper and both periodic loops post to handlers, so the fields
 * below are read and written from callbacks on the looper thread rather than under locks. The one
 * exception is startProgressTracking, which is synchronized.
 */
public class VideoState {

    private static final Logger LOGGER = LoggerFactory.createLogger(VideoState.class.getName());
    /**
     * Obtained in the constructor from the inline view's context. It is used for focus requests
     * and, through isVolumeMuted, to read the system music stream volume.
     */
    private AudioManager audioManager;
    /**
     * The inline host view. bindAdView replaces it, and every inline control (play button, cover,
     * progress bar, loading image) is reached through it.
     */
    private NtvVideoAdInterface adView;
    /**
     * Becomes true only in onRenderedFirstFrame and false when either texture is destroyed. playAd
     * returns early while it is false, and pauseAd returns right after firing its pause event.
     */
    private boolean prepared;
    /**
     * Decided on the first rendered frame from visibility and the paused flag, and cleared when
     * the video ends. Only a true value makes the first-frame callback call playAd.
     */
    private boolean shouldPlay;
    /**
     * Set when the player reaches STATE_ENDED. It is cleared when playAd starts playback and when
     * the fullscreen texture becomes available, so replay is possible in fullscreen but not
     * inline.
     */
    private boolean completed;
    /**
     * True from the dialog's show callback until dialogCanceled or the close/back handlers clear
     * it. dialogCanceled does nothing unless it is true.
     */
    private boolean fullscreen;
    /**
     * Play time in ms accumulated by the tracking loop since the last pause; pauseAd resets it to
     * 0. Continuous trackers are compared against it.
     */
    private int contentStartOffset;
    /**
     * Play time in ms accumulated by the tracking loop. Unlike contentStartOffset it is not reset
     * on pause, so cumulative trackers measure total viewing across pauses.
     */
    private int contentEndOffset;
    /**
     * Set by taps on the inline view. For IN_FEED_VIDEO ads shouldAutoPlay returns this value, so
     * such ads only play after a tap.
     */
    private boolean adClicked;
    /**
     * The user's or audio focus's request to stay paused. It is separate from the player's
     * playWhenReady and decides whether a newly built player starts playing on its first frame.
     */
    private boolean paused;
    /**
     * Read by enterFullscreen to decide whether to fire an unmute event. Sound itself is judged
     * from the system stream volume in isVolumeMuted, not from this flag.
     */
    private boolean muted;
    /**
     * Set only when the fullscreen dialog is shown, and no method here clears it. While it is
     * false, playAd forces the player volume to 0, so inline playback before any fullscreen view
     * is silent.
     */
    private boolean audioAllowed;
    /**
     * playAd fires videoStart when this is false and resume when it is true. The end-of-video
     * handler clears it, so a replay counts as a new start.
     */
    private boolean started; // the video was started hence send the appropriate trackers for play pause
    private NtvAdData adData;
    private VideoAdTrackerManager trackerManager;
    private SimpleExoPlayer player;
    private Surface videoSurface;
    /**
     * Position in ms to seek to whenever a player starts or restarts. It is written by the
     * tracking loop, pauseAd and seek-bar drags, and reset to 0 on completion.
     */
    private long resumePosition = 0L;
    /**
     * A Handler created with no looper argument binds to the constructing thread's looper. It
     * drives only progressUpdater.
     */
    private final Handler progressHandler = new Handler();
    /**
     * The tracking runnable currently scheduled on uiHandler. It is replaced on every
     * startProgressTracking call so that only one loop runs.
     */
    private Runnable progressTask;
    /**
     * Visibility threshold on a 0–100 scale. isAdVisible requires the measured percentage to be
     * strictly above it.
     */
    private int visibilityPercent;
    /**
     * Re-read from the fullscreen view on every updater tick, because the dialog's content view is
     * replaced on rotation and re-entry.
     */
    private SeekBar progressBar;
    /**
     * Created in the constructor and recreated by onConfigurationChanged. The fullscreen controls
     * live in its content view.
     */
    private Dialog fullscreenDialog = null;
    /**
     * The fullscreen play/pause button. playAd, pauseAd and the end handler swap its icon between
     * pause, play and restart drawables.
     */
    private ImageButton playButton;
    /**
     * True only while onConfigurationChanged re-enters fullscreen, so that the fullscreen event
     * and the view callback are not fired again for a rotation.
     */
    private boolean configChanging = false;
    private boolean initialized;
    /**
     * Player duration in ms captured on the first rendered frame; it is 0 until then. The seek bar
     * scales against it.
     */
    private long duration = 0;
    /**
     * Becomes true on the first tracking tick that runs while the player is playing.
     */
    private boolean trackingStarted = false;
    public void notifyEvent(String eventName) {
    }

    public void setAdClicked(boolean adClicked) {
        this.adClicked = adClicked;
    }

    public void setContentStartOffset(int contentStartOffset) {
        this.contentStartOffset = contentStartOffset;
    }

    public void setContentEndOffset(int contentEndOffset) {
        this.contentEndOffset = contentEndOffset;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setResumePosition(int resumePosition) {
        this.resumePosition = resumePosition;
    }

    public void setShouldPlay(boolean shouldPlay) {
        this.shouldPlay = shouldPlay;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
    /**
     * Chosen in the constructor by whether the ad carries a VAST tag or URL. Its prepare() is
     * called at the end of every initPlayer, so each newly built player gets its media from it.
     */
    private AdPreparationInterface sourceLoader;
    /**
     * Reacts to audio focus changes. On transient or permanent loss while playing, it marks the ad
     * paused and clears playWhenReady, so the next tracking tick stops its loop. On either kind of
     * gain it restores full volume only if playback is active. The two ducking cases are only
     * logged and change no volume.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    LOGGER.traceName("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // Pause playback, we have lost focus.
                    LOGGER.traceName("AUDIOFOCUS_LOSS_TRANSIENT");
                    // The prepared check also guarantees a player exists, since prepared is only
                    // set from a player's first-frame callback.
                    if (prepared && player.getPlayWhenReady()) {
                        paused = true;
                        player.setPlayWhenReady(false);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    LOGGER.traceName("AUDIOFOCUS_LOSS");
                    if (prepared && player.getPlayWhenReady()) {
                        paused = true;
                        player.setPlayWhenReady(false);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    // Set the volume back to max.
                    LOGGER.traceName("AUDIOFOCUS_GAIN");
                    if (prepared && player.getPlayWhenReady()) {
                        player.setVolume(1.0f);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    LOGGER.traceName("AUDIOFOCUS_GAIN_TRANSIENT");
                    if (prepared && player.getPlayWhenReady()) {
                        player.setVolume(1.0f);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    LOGGER.traceName("AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK");
                    break;

            }
        }
    };

    /**
     * Restarts the 500 ms tracking loop on the main thread. Any earlier loop is cancelled first,
     * so that two runnables never fire the same trackers twice.
     */
    public synchronized void startProgressTracking() {

        if (progressTask != null)
            uiHandler.removeCallbacks(progressTask);
        progressTask = new Runnable() {
            // Positions live in the runnable itself, so every restart from playAd begins again at
            // previousPosition 0.
            int previousPosition = 0;
            int currentPosition = 0;

            @Override
            public void run() {

                // Returning without reposting ends the loop for good. Only another
                // startProgressTracking call, made from playAd, brings it back.
                if (isPaused() || !isPlaying())
                    return;

                currentPosition = getCurrentPosition();
                trackingStarted = true;
                // Keeps resumePosition close to the live position, so that a rebuilt player after
                // rotation or leaving fullscreen seeks to within about 500 ms of where playback
                // was.
                setResumePosition(currentPosition);

                // on the first tick the current position is taken as the start, so nothing is added
                int adjustedCurrentPosition;
                if (previousPosition == 0) {
                    int elapsed = (currentPosition) - previousPosition;
                    int startPosition = elapsed > 600 ? currentPosition : currentPosition - previousPosition;
                    adjustedCurrentPosition = currentPosition - startPosition;
                } else {
                    // After the first tick the offsets grow by the real delta: ticks at 1500 and
                    // 2000 add 500 ms. A backward seek gives a negative delta, which lowers both
                    // offsets.
                    adjustedCurrentPosition = currentPosition - previousPosition;
                }

                setContentStartOffset(getContentStartOffset() + adjustedCurrentPosition);
                setContentEndOffset(getContentEndOffset() + adjustedCurrentPosition);

                int percentile;
                // Percentile trackers are keyed by a position compared directly against player
                // positions in ms. Each fires when a tick's window (previous, current) strictly
                // contains it, and is then removed so it cannot fire again from this map.
                for (Iterator<Map.Entry<Integer, JSONArray>> iterator = getTrackerManager().getPercentileTrackers().entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<Integer, JSONArray> entry = iterator.next();
                    percentile = entry.getKey();

                    if (percentile > previousPosition && percentile < currentPosition) {

                        // On a first tick (previous 0) a tracker fires only if the position is
                        // still under 600 ms. Example: a loop restarting at 3000 ms with a key of
                        // 1000 has 1000 inside (0, 3000) but is skipped and kept, so resuming
                        // mid-video does not fire every earlier percentile at once.
                        if (previousPosition != 0L || currentPosition - previousPosition < 600) {
                            getTrackerManager().fireVideoTracking(entry.getValue());

                            iterator.remove();
                        }
                    }
                }


                int end;
                // Continuous trackers fire once uninterrupted play time passes their key. Example:
                // key 2000 with 500 ms ticks gives offsets 500, 1000, 1500, 2000 (not greater) and
                // 2500, which fires. A pause resets the offset, so the count starts over.
                for (Iterator<Map.Entry<Integer, JSONArray>> iterator = getTrackerManager().getContinuousTrackers().entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<Integer, JSONArray> entry = iterator.next();
                    end = entry.getKey();
                    if (getContentStartOffset() > end) {
                        getTrackerManager().fireVideoTracking(entry.getValue());

                        iterator.remove();
                    }
                }


                // Cumulative trackers use contentEndOffset, which pauses do not reset, so their
                // keys are reached by total viewing time across pauses.
                for (Iterator<Map.Entry<Integer, JSONArray>> iterator = getTrackerManager().getCumulativeTrackers().entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<Integer, JSONArray> entry = iterator.next();
                    end = entry.getKey();
                    if (getContentEndOffset() > end) {
                        getTrackerManager().fireVideoTracking(entry.getValue());

                        iterator.remove();
                    }
                }


                previousPosition = currentPosition;

                // The runnable reposts itself and keeps its own position fields. The map iterators
                // above have already removed everything that fired.
                uiHandler.postDelayed(this, 500);
            }
        };

        // The first tick comes 500 ms after start, so a resume is not measured before the player
        // has advanced.
        uiHandler.postDelayed(progressTask, 500);
    }

    public NtvAdData getAdData() {
        return adData;
    }

    /**
     * Calls stop rather than pausing. A stopped ExoPlayer returns to the idle state and needs a
     * new prepare. The paused, resumePosition and tracker state are left untouched.
     */
    public void pausePlayer() {
        if (player != null)
            player.stop();
    }

    public NtvVideoAdInterface getAdView() {
        return adView;
    }
    /**
     * progressUpdater reposts itself in its finally block even when it returns early, so removing
     * its callbacks here is the only way to halt the 100 ms loop.
     */
    void stopProgressUpdates() {
        progressHandler.removeCallbacks(progressUpdater);
    }

    /**
     * The context comes from the inline texture view. It is null when the ad view or its texture
     * is missing, although many callers dereference the result directly.
     */
    public Context getContext() {
        if (adView == null)
            return null;

        return adView.getVideoTextureView() != null ? adView.getVideoTextureView().getContext() : null;
    }

    /**
     * Runs when the dialog is shown, and enterFullscreen also calls it directly when the dialog is
     * already showing, to wire the new content view. It marks fullscreen, allows audio, fires view
     * tracking on the dialog's decor view, wires every fullscreen control and moves rendering onto
     * the fullscreen texture.
     */
    DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {


            fullscreen = true;
            audioAllowed = true;

            VideoManager.fullscreenVideo.setDecorView(fullscreenDialog.getWindow().getDecorView());
            trackerManager.fireViewTracking(fullscreenDialog.getWindow().getDecorView(), adData);
            setupDialogControls();
            // The loading view stays visible until onRenderedFirstFrame sees the dialog showing
            // and hides it.
            VideoManager.fullscreenVideo.getLoadingView().setVisibility(View.VISIBLE);

            VideoManager.fullscreenVideo.getCloseButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Order matters: the dialog is dismissed and the exit event fired, then the
                    // view resumes, and then dialogCanceled rebuilds the player on the inline
                    // texture while fullscreen is still true. dialogCanceled returns at once if
                    // fullscreen is already false.
                    if (fullscreenDialog != null) {
                        fullscreenDialog.dismiss();
                        trackerManager.fireContentEvent("exitFullscreen");
                        adView.resumePlayback();
                        dialogCanceled();
                        fullscreen = false;
                    }
                }
            });

            // The minimize button is wired only in landscape. Its handler plays or pauses based on
            // whether the share button is showing.
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
                    VideoManager.fullscreenVideo.getMinimizeButton() != null)
                VideoManager.fullscreenVideo.getMinimizeButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleFullscreen();
                    }
                });


            if (VideoManager.fullscreenVideo.getAuthorView() != null) {
                VideoManager.fullscreenVideo.getAuthorView().setText(adData.getAuthor());
            }

            if (VideoManager.fullscreenVideo.getTitleView() != null) {
                VideoManager.fullscreenVideo.getTitleView().setText(adData.getTitle());
            }

            if (VideoManager.fullscreenVideo.getPreviewTextView() != null)
                VideoManager.fullscreenVideo.getPreviewTextView().setText(adData.getPreviewText());

            if (VideoManager.fullscreenVideo.getOpenLinkButton() != null)
                VideoManager.fullscreenVideo.getOpenLinkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fullscreenDialog != null)
                            fullscreenDialog.dismiss();

                        dialogCanceled();

                        // paused is set after dialogCanceled has rebuilt the inline player, so
                        // that player's first-frame callback sees the ad as paused and shows the
                        // play button instead of starting playback.
                        paused = true;
                        pauseAd();

                        // Only VAST ads go through the branch below. For other ads the
                        // call-to-action URL is opened unchanged.
                        String url = adData.getCtaUrl();

                        // VAST ads fire the click url and pass the response url along
                        if (adData.getVastTag() != null || adData.getVastUrl() != null) {
                            NtvRequestService.getInstance().loadHtml(adData.getCtaUrl(),"");

                            if (adData.getVastResponseUrl() != null) {
                                Map<String, String> params = new HashMap<>();
                                params.put("ntv_r", adData.getVastResponseUrl());
                                url += AppUtils.getInstance().buildParams(params);
                            }
                        }

                        // Opens the URL with an ACTION_VIEW intent started from the inline view's
                        // context.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        getContext().startActivity(i);


                    }
                });

            if (VideoManager.fullscreenVideo.getShareButton() != null)
                VideoManager.fullscreenVideo.getShareButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fullscreenDialog != null)
                            fullscreenDialog.dismiss();

                        dialogCanceled();

                        paused = true;
                        pauseAd();

                        // Returning when the link is empty still leaves the dialog dismissed and
                        // the ad paused, and the share tracker is not fired.
                        String permanentLink = adData.getAdJson().optString("permanentLink");

                        if (TextUtils.isEmpty(permanentLink))
                            return;

                        Intent sendIntent = new Intent()
                                .setAction(Intent.ACTION_SEND)
                                .setType("text/plain")
                                .putExtra(Intent.EXTRA_TEXT, permanentLink);
                        Intent shareIntent = Intent.createChooser(sendIntent, "Share to...");
                        getContext().startActivity(shareIntent);

                        // The share tracking request is sent only after the chooser has been
                        // started.
                        NtvRequestService.getInstance().loadHtml(adData.getTrackShareLink(),"");

                    }
                });

            // Rendering moves to the fullscreen texture through fullscreenSurfaceListener, which
            // builds a new player whenever that texture is available.
            if (VideoManager.fullscreenVideo.getTextureView() != null) {
                VideoManager.fullscreenVideo.getTextureView().setSurfaceTextureListener(fullscreenSurfaceListener);
                VideoManager.fullscreenVideo.getTextureView().setVisibility(View.VISIBLE);

                // onSurfaceTextureAvailable fires only when the texture is first created. If it
                // already exists, the listener is called by hand; the sizes are passed as 0
                // because that listener ignores them.
                if (VideoManager.fullscreenVideo.getTextureView().isAvailable()) {
                    fullscreenSurfaceListener.onSurfaceTextureAvailable(
                            VideoManager.fullscreenVideo.getTextureView().getSurfaceTexture(), 0, 0);
                }

                // Tapping the video in fullscreen behaves like the play/pause button.
                VideoManager.fullscreenVideo.getTextureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (playButton != null)
                            playButton.performClick();
                    }
                });
            }
        }
    };

    /**
     * Updates the fullscreen seek bar and time labels every 100 ms while posted on
     * progressHandler.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                //refresh the progress bar reference
                progressBar = VideoManager.fullscreenVideo.getSeekBar();

                // Stops drawing when there is no seek bar, no prepared player, or a finished and
                // stopped video. Because this return sits inside the try, the finally block still
                // reposts the loop.
                if (progressBar == null || !prepared || !isPlaying() && completed)
                    return;

                long progress = player.getCurrentPosition();

                TextView durationTextView = VideoManager.fullscreenVideo.getDurationText();

                if (durationTextView != null) {
                    durationTextView.setText(AppUtils.getInstance().formatTime((int) duration));
                }

                TextView currentTimeTextView = VideoManager.fullscreenVideo.getCurrentTimeText();

                if (currentTimeTextView != null) {
                    currentTimeTextView.setText(AppUtils.getInstance().formatTime((int) progress));
                }

                // The seek bar holds a percentage of duration. seekListener converts it back to ms
                // with computeScaledValue.
                int percent = AppUtils.getInstance().getPercentage(progress, duration);
                progressBar.setProgress(percent);

            } catch (Exception e) {
                LOGGER.errorWithThrowable(e.getMessage(), e);
            } finally {
                // The repost in finally keeps the loop alive after errors and early returns.
                // updateProgress calling run() therefore also restarts this loop.
                progressHandler.postDelayed(progressUpdater, 100);
            }
        }
    };
    /**
     * Builds a fresh player on the fullscreen texture whenever it appears or resizes. completed is
     * cleared on appearance so an ended ad can be replayed in fullscreen.
     */
    TextureView.SurfaceTextureListener fullscreenSurfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            completed = false;
            initPlayer(surface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            // A resize also rebuilds the player. The new player seeks back to resumePosition on
            // its first frame.
            initPlayer(surface);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            prepared = false;
            // Returning false tells the TextureView not to release the SurfaceTexture. Clearing
            // prepared makes playAd and pauseAd wait for the next first frame.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };
    DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
        }
    };
    /**
     * Handles only key-down events but returns true for every event. The dialog therefore consumes
     * all keys, and back is handled in handleVolumeKey.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN)
                handleVolumeKey(keyCode);
            return true;
        }
    };
    /**
     * Seeks while the user drags and after release, converting the bar's percentage to ms against
     * duration.
     */
    SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        TextView currentTimeView;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // The seek bar can fire before any player exists, for example while the dialog is
            // wired up.
            if (player == null)
                return;

            // Changes made by code, such as progressUpdater or the completed state setting 100,
            // must not seek. Only user drags move the player.
            if (fromUser) {
                player.seekTo(AppUtils.getInstance().computeScaledValue(progress, (int) duration));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Halts the 100 ms updater so it does not move the thumb under the user's finger.
            stopProgressUpdates();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int seekTime = 0;
            try {
                if (player != null) {
                    // duration is 0 before the first frame, so the computed seek time is scaled
                    // against 0 in that case.
                    int scaledDuration = (int) duration;
                    seekTime = AppUtils.getInstance().computeScaledValue(seekBar.getProgress(), scaledDuration);
                    player.seekTo(seekTime);
                }

                currentTimeView = VideoManager.fullscreenVideo.getCurrentTimeText();

                if (currentTimeView != null) {
                    currentTimeView.setText(AppUtils.getInstance().formatTime(seekTime));
                    // The resume position is stored only when the current-time label exists,
                    // because it sits inside that null check.
                    setResumePosition(seekTime);
                }

                // Redraws at once and, through the updater's finally block, restarts the 100 ms
                // loop that onStartTrackingTouch stopped.
                updateProgress();
            } catch (Exception e) {
                LOGGER.errorWithThrowable(e.getMessage(), e);
            }
        }
    };
    /**
     * Handler on the main looper that runs the progress tracking loop.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * adData and adView must be assigned first, because createDialog and the AudioManager lookup
     * both go through getContext, which reads the inline texture view.
     */
    public VideoState(NtvAdData adData, NtvVideoAdInterface adView) {

        this.adData = adData;
        this.adView = adView;
        // The returned source is not kept here. The call leaves adData's index one past the first
        // playable source, or at the list length if none matched.
        selectVideoSource(adData);


        // The tracker manager receives this object so it can read playback state.
        trackerManager = new VideoAdTrackerManager(adData, this);
        if (adData.getAdType().equals(NtvAdData.NtvAdType.IN_FEED_AUTO_PLAY_VIDEO)
                && adData.getAutoPlaySettings() != null) {
            // The fractional threshold becomes a percentage: 0.6 gives 60. Other ad types, and
            // autoplay ads without settings, use 50.
            visibilityPercent = (int) (adData.getAutoPlaySettings().getVisibilityThreshold() * 100);
        } else {
            visibilityPercent = 50;
        }


        // The dialog must exist before any surface callback, because onRenderedFirstFrame checks
        // fullscreenDialog.isShowing().
        createDialog();
        bindAdView(adView);

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        if (adData.getVastTag() != null || adData.getVastUrl() != null) {
            // VAST ads and plain URL ads prepare media through different loaders. Either one is
            // invoked from initPlayer.
            sourceLoader = new VastSourceLoader(this);
        } else {
            sourceLoader = new URLSourceLoader(this);
        }
    }
    /**
     * Clears the drawable (resource id 0) and hides the inline loading image. A missing image view
     * is skipped.
     */
    private void hideAdImage() {

        if (adView.getLoadingImage() == null)
            return;

        adView.getLoadingImage().setImageResource(0);
        adView.getLoadingImage().setVisibility(View.GONE);
    }
    /**
     * Adds share, preview text and minimize on top of the basic controls. This is the layout
     * pauseAd and the end handler use in landscape.
     */
    private void showFullscreenControls() {
        showControls();
        if (VideoManager.fullscreenVideo.getShareButton() != null)
            VideoManager.fullscreenVideo.getShareButton().setVisibility(View.VISIBLE);

        if (VideoManager.fullscreenVideo.getPreviewTextView() != null)
            VideoManager.fullscreenVideo.getPreviewTextView().setVisibility(View.VISIBLE);

        if (VideoManager.fullscreenVideo.getMinimizeButton() != null)
            VideoManager.fullscreenVideo.getMinimizeButton().setVisibility(View.VISIBLE);
    }
    /**
     * Puts the drawable named "gradient" behind the parent of the author view so the controls stay
     * readable over the paused frame. The drawable is looked up by name at runtime.
     */
    private void setGradientBackground() {

        if (VideoManager.fullscreenVideo.getAuthorView() != null) {

            View contentHolder = (View) VideoManager.fullscreenVideo.getAuthorView().getParent();


            Drawable gradient = ContextCompat.getDrawable(getContext(), getResourceId("gradient", "drawable"));

            if (contentHolder != null) {
                contentHolder.setBackground(gradient);
            }
        }
    }

    private void showControls() {
        if (VideoManager.fullscreenVideo.getAuthorView() != null)
            VideoManager.fullscreenVideo.getAuthorView().setVisibility(View.VISIBLE);

        if (VideoManager.fullscreenVideo.getOpenLinkButton() != null)
            VideoManager.fullscreenVideo.getOpenLinkButton().setVisibility(View.VISIBLE);

        if (VideoManager.fullscreenVideo.getTitleView() != null)
            VideoManager.fullscreenVideo.getTitleView().setVisibility(View.VISIBLE);
    }
    /**
     * Builds the black, title-less fullscreen dialog. Its layout depends on the current
     * orientation, and it uses the show, dismiss and key listeners that drive fullscreen
     * behaviour.
     */
    private void createDialog() {

        fullscreenDialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar);
        fullscreenDialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;

        // When there is no context the layout falls back to portrait.
        int currentorientaion = (getContext() != null) ? getContext().getResources().getConfiguration().orientation : Configuration.ORIENTATION_PORTRAIT;
        if (currentorientaion == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreenDialog.setContentView(VideoManager.fullscreenVideo.getLandscapeLayout(getContext()));
        } else {
            fullscreenDialog.setContentView(VideoManager.fullscreenVideo.getPortraitLayout(getContext()));
        }

        fullscreenDialog.setOnShowListener(showListener);
        fullscreenDialog.setOnDismissListener(dismissListener);
        fullscreenDialog.setOnKeyListener(keyListener);
    }

    /**
     * Letterboxes the video inside the view by scaling the texture with a matrix while keeping the
     * video's aspect ratio. Example: a 1920x1080 video in a 1080x1920 view has ratio 0.5625, so
     * 1080*0.5625=607 fits; the result is 1080x607 with yoff (1920-607)/2=656.
     */
    private void scaleTextureView(TextureView textureView, int videoWidth, int videoHeight) {

        try {
            int viewWidth = textureView.getWidth();
            int viewHeight = textureView.getHeight();

            double aspectRatio = (double) videoHeight / videoWidth;
            int newWidth, newHeight;

            // Example of the other branch: a 640x480 video in a 1920x1080 view has ratio 0.75, and
            // 1920*0.75=1440 exceeds 1080. The width becomes 1080/0.75=1440 and xoff
            // (1920-1440)/2=240.
            if (viewHeight > (int) (viewWidth * aspectRatio)) {
                // limited by narrow width; restrict height
                newWidth = viewWidth;
                newHeight = (int) (viewWidth * aspectRatio);
            } else {
                // limited by short height; restrict width
                newHeight = viewHeight;
                newWidth = (int) (viewHeight / aspectRatio);
            }
            int xoff = (viewWidth - newWidth) / 2;
            int yoff = (viewHeight - newHeight) / 2;

            LOGGER.traceName(
                    "video=" + videoWidth + "x" + videoHeight + " view=" + viewWidth + "x" + viewHeight
                            + " newView=" + newWidth + "x" + newHeight + " off=" + xoff + "," + yoff);

            Matrix txform = new Matrix();
            textureView.getTransform(txform);
            // setScale replaces the matrix read above instead of combining with it, so scaling is
            // always relative to the full view size.
            txform.setScale((float) newWidth / viewWidth, (float) newHeight / viewHeight);
            txform.postTranslate(xoff, yoff);
            textureView.setTransform(txform);
        } catch (Exception e) {
            LOGGER.errorWithThrowable(e.getMessage(), e);
        }

    }

    /**
     * Wires the fullscreen seek bar and play/pause button and sets the button's icon to match the
     * current state. It is called each time the dialog is shown, because the content view may be
     * new.
     */
    private void setupDialogControls() {

        SeekBar seekBar = VideoManager.fullscreenVideo.getSeekBar();

        if (seekBar != null) {
            // A dedicated thumb drawable is loaded by name only below API 23.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                seekBar.setThumb(ContextCompat.getDrawable(getContext(), getResourceId("lower_api_thumb_image", "drawable")));
            }


            seekBar.setOnSeekBarChangeListener(seekListener);

        }

        playButton = VideoManager.fullscreenVideo.getPlayPauseButton();

        if (playButton != null) {

            playButton.setBackgroundResource(0);

            // A finished video shows the restart icon and a full seek bar. Otherwise the icon
            // reflects the paused flag.
            if (completed) {
                playButton.setImageResource(getResourceId("restart", "drawable"));

                if (seekBar != null) {
                    seekBar.setProgress(100);
                }

            } else if (isPaused()) {
                playButton.setImageResource(getResourceId("play", "drawable"));
            } else {
                playButton.setImageResource(getResourceId("pause", "drawable"));
            }

            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPlaying()) {
                        paused = true;
                        pauseAd();
                    } else {
                        // A visible inline progress bar marks the end state. A resume event is
                        // fired only when that bar exists but is not shown.
                        if (adView.getProgressBar() != null && !adView.getProgressBar().isShown()) {
                            trackerManager.fireContentEvent("resume");
                        }

                        paused = false;
                        // The stored source is prepared again before playing. setMediaSource skips
                        // the prepare when no source has been set.
                        setMediaSource(mediaSource);
                        playAd();
                    }
                }
            });
        }
    }

    /**
     * Returns rendering to the inline texture after fullscreen closes by building a new player on
     * it. When paused, it shows the inline play button and seeks. When playing, it rebuilds and
     * fires view tracking on the inline view, unless the autoplay end state applies.
     */
    private void dialogCanceled() {

        try {

            // Makes repeated calls harmless: the close, back, link and share handlers may each
            // reach this after fullscreen has already been cleared.
            if (!fullscreen)
                return;

            fullscreen = false;

            //re-add the texture to the main view
            LOGGER.traceName("Setting surface to main TextureView on dialog cancel");

            if (adView == null || adView.getVideoTextureView() == null) {
                LOGGER.warning("dialogCanceled: ERROR please handle NativoSDK.onConfigurationChanged ");

            } else {

                if (adView.getProgressBar() != null)
                    adView.getProgressBar().setVisibility(View.GONE);

                if (paused) {
                    if (adView.getPlayButton() != null)
                        adView.getPlayButton().setVisibility(View.VISIBLE);

                    initPlayer(adView.getVideoTextureView().getSurfaceTexture());
                    // The seek is issued on the just-built player before its first frame.
                    // onRenderedFirstFrame seeks to resumePosition again in any case.
                    player.seekTo(getResumePositionInt());

                } else {

                    if (adView.getPlayButton() != null)
                        adView.getPlayButton().setVisibility(View.GONE);

                    //is in feed? do not resume playback if completed
                    if (adData != null && completed &&
                            adData.getAutoPlaySettings() != null &&
                            adData.getAutoPlaySettings().getPlaybackMode() == 1) {

                        if (adView.getProgressBar() != null)
                            adView.getProgressBar().setVisibility(View.VISIBLE);

                        if (adView.getCoverImage() != null)
                            adView.getCoverImage().setVisibility(View.VISIBLE);

                        return;
                    }


                    initPlayer(adView.getVideoTextureView().getSurfaceTexture());
                    trackerManager.fireViewTracking(adView.getVideoTextureView(),adData);

                }
            }

            //stop the progress updates
            stopProgressUpdates();


        } catch (Exception e) {
            LOGGER.errorWithThrowable("Error dialogCanceled: " + e.getMessage(), e);
        }

    }
    /**
     * Autoplay ads always may play, in-feed videos only after a tap, and other types never. playAd
     * does nothing when this is false.
     */
    private boolean shouldAutoPlay() {
        if (adData.getAdType() == NtvAdData.NtvAdType.IN_FEED_AUTO_PLAY_VIDEO)
            return true;
        else if (adData.getAdType() == NtvAdData.NtvAdType.IN_FEED_VIDEO) {
            return isAdClicked();
        }

        return false;
    }
    /**
     * Stretches the dialog window to match_parent in both directions while keeping its other
     * attributes. enterFullscreen applies it after showing the dialog.
     */
    private static void setFullScreenLayout(Dialog dialog) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(layoutParams);
        }
    }
    /**
     * Asks for permanent focus on the music stream. playAd raises the player volume only when this
     * returns true.
     */
    private boolean requestAudioFocus() {
        // Request audio focus for playback

        int result = audioManager.requestAudioFocus(audioFocusListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);

        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
    /**
     * After 5 s, hides the fullscreen footer while playback continues. In landscape the detail
     * controls are hidden too. INVISIBLE keeps their layout space. Each call posts its own
     * runnable, and none is cancelled.
     */
    private void hideControlsDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    if (getContext() == null)
                        return;

                    int currentorientaion = getContext().getResources().getConfiguration().orientation;

                    // State is checked when the timer fires, not when it is posted, so a pause or
                    // completion in the meantime keeps the controls visible.
                    if (!paused && !completed) {
                        if (currentorientaion == Configuration.ORIENTATION_LANDSCAPE && VideoManager.fullscreenVideo.getFooterView() != null && VideoManager.fullscreenVideo.getFooterView().isShown()) {

                            if (VideoManager.fullscreenVideo.getFooterView() != null)
                                VideoManager.fullscreenVideo.getFooterView().setVisibility(View.INVISIBLE);

                            if (VideoManager.fullscreenVideo.getShareButton() != null)
                                VideoManager.fullscreenVideo.getShareButton().setVisibility(View.INVISIBLE);

                            if (VideoManager.fullscreenVideo.getAuthorView() != null)
                                VideoManager.fullscreenVideo.getAuthorView().setVisibility(View.INVISIBLE);

                            if (VideoManager.fullscreenVideo.getTitleView() != null)
                                VideoManager.fullscreenVideo.getTitleView().setVisibility(View.INVISIBLE);

                            if (VideoManager.fullscreenVideo.getPreviewTextView() != null)
                                VideoManager.fullscreenVideo.getPreviewTextView().setVisibility(View.INVISIBLE);

                            if (VideoManager.fullscreenVideo.getOpenLinkButton() != null)
                                VideoManager.fullscreenVideo.getOpenLinkButton().setVisibility(View.INVISIBLE);


                            if (VideoManager.fullscreenVideo.getMinimizeButton() != null)
                                VideoManager.fullscreenVideo.getMinimizeButton().setVisibility(View.INVISIBLE);


                        } else if (currentorientaion == Configuration.ORIENTATION_PORTRAIT && VideoManager.fullscreenVideo.getFooterView() != null && VideoManager.fullscreenVideo.getFooterView().isShown()) {
                            VideoManager.fullscreenVideo.getFooterView().setVisibility(View.INVISIBLE);
                        }
                    }

                } catch (Exception e) {
                    LOGGER.errorWithThrowable(e.getMessage(), e);
                }

            }
        }, 5 * 1000);

    }
    /**
     * Runs the updater at once. Because its finally block reposts it, this also starts the 100 ms
     * loop again.
     */
    private void updateProgress() {

        progressUpdater.run();

    }
    /**
     * A silent system music stream on an unfinished autoplay ad starts the mute icon animation
     * over the overlay. Every other case just removes the loading image.
     */
    private void updateControlsVisibility() {

        //update the controls visibility
        final boolean muted = isVolumeMuted();

        if (muted && !completed && (adData.getAdType() == NtvAdData.NtvAdType.IN_FEED_AUTO_PLAY_VIDEO)) {
            ViewGroup adHolder = (ViewGroup) adView.getOverlayView();
            AppUtils.getInstance().startMuteIconAnimation(adHolder, adView.getLoadingImage(), this);
        } else {
            hideAdImage();
        }
    }
    /**
     * Looks up an app resource by name and type in the package of AppUtils' context. getIdentifier
     * returns 0 when the name is not found.
     */
    private int getResourceId(String varname, String resourcetype) {

        Context context = AppUtils.getInstance().getContext();
        int id = context.getResources().getIdentifier(varname, resourcetype, context.getPackageName());

        return id;
    }
    /**
     * Narrows the stored position for ExoPlayer seeks and int-based trackers.
     */
    private int getResumePositionInt() {
        return (int) resumePosition;
    }
    /**
     * Plays or pauses based on the share button. The share button is visible in the pause and end
     * layouts and invisible in the play layout, so a tap resumes a paused ad and pauses a playing
     * one.
     */
    private void toggleFullscreen() {

        if (VideoManager.fullscreenVideo.getShareButton() != null && VideoManager.fullscreenVideo.getShareButton().isShown()) {
            paused = false;
            playAd();
        } else {
            paused = true;
            pauseAd();
        }
    }
    /**
     * Releases any previous player and Surface first, so only one of each exists. It then builds a
     * new player on the main looper that renders into the given texture. Every call needs media
     * again, hence sourceLoader.prepare() at the end. Errors are logged, which can leave player
     * null.
     */
    private void initPlayer(SurfaceTexture surfaceTexture) {

        try {
            if (player != null) {
                player.release();
                player = null;
            }
            if (videoSurface != null) {
                videoSurface.release();
                videoSurface = null;
            }


            DefaultTrackSelector trackSelector = new DefaultTrackSelector();
            DefaultLoadControl loadControl = new DefaultLoadControl();

            // Building on the main looper means every listener below runs on the UI thread
            // alongside the view code it touches.
            player = new SimpleExoPlayer.Builder(getContext(), new DefaultRenderersFactory(getContext())).setTrackSelector(trackSelector).setLoadControl(loadControl).setLooper(Looper.getMainLooper()).build();

            Surface surface = new Surface(surfaceTexture);
            videoSurface = surface;
            player.setVideoSurface(surface);

            // The first rendered frame is where the player counts as prepared and duration becomes
            // known.
            player.addVideoListener(new VideoListener() {
                @Override
                public void onRenderedFirstFrame() {
                    LOGGER.traceName("Media player prepared" + adData.hashCode());
                    prepared = true;
                    duration = player.getDuration();

                    // A visible, unpaused ad is set to play and a paused ad is held with its play
                    // button shown. An unpaused ad that is not visible keeps its earlier
                    // shouldPlay value.
                    if (isAdVisible() && !paused) {
                        shouldPlay = true;
                    } else if (paused) {
                        shouldPlay = false;
                        adView.getPlayButton().setVisibility(View.VISIBLE);
                    }

                    LOGGER.traceName("Visible? " + isAdVisible() + " Should play? " + shouldPlay);


                    int videoWidth = player.getVideoFormat().width;
                    int videoHeight = player.getVideoFormat().height;

                    // The texture being scaled and the loading view being hidden belong to
                    // whichever view is currently on screen.
                    if (fullscreenDialog.isShowing()) {
                        scaleTextureView(VideoManager.fullscreenVideo.getTextureView(), videoWidth, videoHeight);


                        VideoManager.fullscreenVideo.getLoadingView().setVisibility(View.GONE);

                    } else {
                        scaleTextureView(adView.getVideoTextureView(), videoWidth, videoHeight);

                        adView.getLoadingImage().setVisibility(View.GONE);
                    }

                    //seek to the position
                    player.seekTo(getResumePositionInt());

                    if (shouldPlay) {
                        paused = false;
                        playAd();
                    }
                }

                @Override
                public void onSurfaceSizeChanged(int width, int height) {
                    VideoListener.super.onSurfaceSizeChanged(width, height);
                }

                @Override
                public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                    VideoListener.super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
                }
            });
            // Handles buffering progress and the end of the video.
            player.addListener(new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean b, int i) {
                    if (i == Player.STATE_BUFFERING) {

                        SeekBar seekBar = VideoManager.fullscreenVideo.getSeekBar();

                        if (seekBar != null) {
                            // While buffering, the seek bar's secondary progress shows the
                            // buffered percentage.
                            seekBar.setSecondaryProgress(player.getBufferedPercentage());
                            LOGGER.traceName("onBufferingUpdate percent from video state:" + player.getBufferedPercentage());
                        }
                    }

                    // The end handler resets playback so the next play starts at 0 as a fresh
                    // start, fires the end and total time trackers, and switches both views to
                    // their end layouts.
                    if (i == Player.STATE_ENDED) {
                        LOGGER.traceName("Completed");

                        adView.onVideoEnded();
                        completed = true;
                        started = false;

                        shouldPlay = false;

                        setResumePosition(0);
                        trackerManager.fireContentEvent("videoEnd");
                        // Total time on content is fired before stop and seekTo(0), while the
                        // current position still reflects the end of the video.
                        trackerManager.fireTimeOnContentTracking(player.getCurrentPosition(),VideoAdTrackerManager.NtvTimeOnContentValue.NtvTimeOnContentValueTotal);


                        trackerManager.contentTime = 0.0f;

                        trackerManager.setTotalTimeOnContent(0.0f);

                        // Stopping and seeking to 0 leaves the player idle at the beginning. A
                        // replay goes through the play button, which prepares the stored source
                        // again.
                        player.stop();
                        player.setPlayWhenReady(false);

                        //reset the player position to start from the beginning
                        player.seekTo(0);



                        // Replaces the ad's click URL list with an empty one.
                        adData.setClickUrls(new ArrayList<String>());

                        if (playButton != null) {
                            playButton.setBackgroundResource(0);
                            playButton.setImageResource(getResourceId("restart", "drawable"));
                        }


                        if (VideoManager.fullscreenVideo.getFooterView() != null)
                            VideoManager.fullscreenVideo.getFooterView().setVisibility(View.VISIBLE);


                        //detect orientation mode
                        if (getContext() != null &&
                                getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
                                VideoManager.fullscreenVideo != null && fullscreenDialog.isShowing()) {
                            setGradientBackground();
                            showFullscreenControls();

                        }

                        if (adData != null && completed) {

                            if (adView.getPlayButton() != null)
                                adView.getPlayButton().setVisibility(View.GONE);

                            if (adView.getProgressBar() != null) {
                                // The inline progress bar acts as the end-state marker that
                                // setupDialogControls checks before firing resume.
                                adView.getProgressBar().setVisibility(View.VISIBLE);
                                hideAdImage();
                            }


                            //reset cover
                            if (adView.getCoverImage() != null)
                                adView.getCoverImage().setVisibility(View.VISIBLE);
                        }



                        // Focus is released once playback has ended.
                        abandonAudioFocus();
                    }
                }

                @Override
                public void onPositionDiscontinuity(int repeatMode) {
                    Player.EventListener.super.onPositionDiscontinuity(repeatMode);
                }

                @Override
                public void onSeekProcessed() {
                    Player.EventListener.super.onSeekProcessed();
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                    Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
                }

                @Override
                public void onPlaybackSuppressionReasonChanged(int error) {
                    Player.EventListener.super.onPlaybackSuppressionReasonChanged(error);
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                    Player.EventListener.super.onLoadingChanged(isLoading);
                }

                @Override
                public void onTimelineChanged(Timeline timeline, int reason) {
                    Player.EventListener.super.onTimelineChanged(timeline, reason);
                }

                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                    Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean b) {
                    Player.EventListener.super.onShuffleModeEnabledChanged(b);
                }

                @Override
                public void onRepeatModeChanged(int position) {
                    Player.EventListener.super.onRepeatModeChanged(position);
                }

                @Override
                public void onIsPlayingChanged(boolean playWhenReady) {
                    Player.EventListener.super.onIsPlayingChanged(playWhenReady);
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    Player.EventListener.super.onPlayerError(error);
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                    Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
                }
            });
            // Only onPlayerError does anything here: it reports a source error to the view and
            // marks the ad as having no content. Every other callback keeps the interface default.
            player.addListener(new Player.EventListener() {

                @Override
                public void onPlayerStateChanged(boolean b, int i) {
                    Player.EventListener.super.onPlayerStateChanged(b, i);
                }

                @Override
                public void onPositionDiscontinuity(int repeatMode) {
                    Player.EventListener.super.onPositionDiscontinuity(repeatMode);
                }

                @Override
                public void onSeekProcessed() {
                    Player.EventListener.super.onSeekProcessed();
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                    Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
                }

                @Override
                public void onPlaybackSuppressionReasonChanged(int error) {
                    Player.EventListener.super.onPlaybackSuppressionReasonChanged(error);
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                    Player.EventListener.super.onLoadingChanged(isLoading);
                }

                @Override
                public void onTimelineChanged(Timeline timeline, int reason) {
                    Player.EventListener.super.onTimelineChanged(timeline, reason);
                }

                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                    Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean b) {
                    Player.EventListener.super.onShuffleModeEnabledChanged(b);
                }

                @Override
                public void onRepeatModeChanged(int position) {
                    Player.EventListener.super.onRepeatModeChanged(position);
                }

                @Override
                public void onIsPlayingChanged(boolean playWhenReady) {
                    Player.EventListener.super.onIsPlayingChanged(playWhenReady);
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    adView.reportError(VideoPlaybackError.VIDEO_SOURCE_ERROR);
                    adData.setAdContent(false);
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                    Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
                }
            });
            // Media is loaded into the new player by the loader chosen in the constructor.
            sourceLoader.prepare();


        } catch (Exception e) {
            LOGGER.errorWithThrowable(e.getMessage(), e);
        }

    }

    public int getContentStartOffset() {
        return contentStartOffset;
    }

    /**
     * Stores the source so the fullscreen play button can prepare it again after a stop. A player
     * must already exist when a non-null source is passed.
     */
    public void setMediaSource(MediaSource mediaSource) {
        this.mediaSource = mediaSource;

        if (mediaSource != null)
            this.player.prepare(mediaSource);
    }
    private MediaSource mediaSource;

    public int getContentEndOffset() {
        return contentEndOffset;
    }

    /**
     * Position in ms. When the player is null or throws, the error is logged and 0 is returned.
     */
    public int getCurrentPosition() {

        try {
            return (int) player.getCurrentPosition();
        } catch (Exception e) {
            LOGGER.errorWithThrowable(e.getMessage(), e);
        }

        return 0;
    }

    /**
     * 0 until the first frame has been rendered.
     */
    public int getDuration() {
        return (int) duration;
    }

    /**
     * Returns the fullscreen root view by looking up its id name for the current orientation in
     * the dialog's decor view.
     */
    public View getFullscreenView() {
        int currentorientaion = getContext().getResources().getConfiguration().orientation;

        if (currentorientaion == Configuration.ORIENTATION_LANDSCAPE) {
            return fullscreenDialog.getWindow().getDecorView().findViewById(getResourceId("default_full_screen_landscape","id"));
        }

        return fullscreenDialog.getWindow().getDecorView().findViewById(getResourceId("default_full_screen_portrait","id"));
    }
    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /**
     * Only the outcome is logged. A failure changes no state.
     */
    public void abandonAudioFocus() {

        int result = audioManager.abandonAudioFocus(audioFocusListener);

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
            LOGGER.traceName("Audio focus abandoned");
        else
            LOGGER.traceName("Audio focus failed to abandon");
    }
    /**
     * Scans the ad's video sources in order from index 0 and returns the first whose string ends
     * with one of the four listed extensions. The match is case-sensitive. Example: ["a.m3u8",
     * "b.mp4"] returns "b.mp4" with the index left at 2. An empty list returns null at once.
     */
    public String selectVideoSource(NtvAdData adData) {

        adData.setAdIndex(0);

        //set to default each time
        do {

            if (adData.getAdIndex() >= adData.getVideoSources().length()) {
                LOGGER.warning("No valid video sources found in Example in-feed video ad data. Please contact sdksupport@vendor.example.");

                return null;
            }

            String src = adData.getVideoSources().optString(adData.getAdIndex());
            // The index advances before the check, so afterwards it points just past the returned
            // source.
            adData.setAdIndex(adData.getAdIndex() + 1);

            LOGGER.traceName("Attempting to load video source: " + src);


            if (src.endsWith("3gp") || src.endsWith("mp4") || src.endsWith("webm") || src.endsWith("mkv"))
                return src;

        } while (true);

    }
    /**
     * Attaches this state to an inline view. The surface listener makes a new player when the
     * texture appears, and both tap targets mark the ad as clicked and open fullscreen.
     */
    public void bindAdView(final NtvVideoAdInterface adView) {

        // The listener is set first, so a texture that becomes available later builds the player.
        // The argument is dereferenced before it is stored in the field.
        adView.getVideoTextureView().setSurfaceTextureListener(inlineSurfaceListener);

        adView.getProgressBar().setVisibility(View.GONE);

        //only shown once, do not show it again if we are returning after playing the video
        if (!completed) {
            adView.getLoadingImage().setVisibility(View.VISIBLE);
        }

        this.adView = adView;

        adView.getOverlayView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackerManager.fireContentEvent("adHeadlineClick");

                // Marking the ad clicked is what lets IN_FEED_VIDEO ads pass shouldAutoPlay once
                // fullscreen playback starts.
                adClicked = true;
                enterFullscreen();
            }
        });

        adView.getVideoTextureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackerManager.fireContentEvent("click");

                adClicked = true;
                enterFullscreen();

                if (adView.getPlayButton() != null)
                    adView.getPlayButton().setVisibility(View.GONE);

                if (adView.getProgressBar() != null)
                    adView.getProgressBar().setVisibility(View.GONE);


            }
        });

    }
    /**
     * Builds a player when the inline texture appears. Unlike the fullscreen listener it does not
     * clear completed, so a finished ad stays in its end state inline.
     */
    private final TextureView.SurfaceTextureListener inlineSurfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            initPlayer(surface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            prepared = false;
            // Returning true lets the TextureView release the SurfaceTexture. prepared is cleared
            // until a new player renders.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };

    /**
     * Exposes the listener so another view can be pointed at this playback state.
     */
    public TextureView.SurfaceTextureListener getInlineSurfaceListener() {
        return inlineSurfaceListener;
    }

    public VideoAdTrackerManager getTrackerManager() {
        return trackerManager;
    }

    public int getVisibilityPercent() {
        return visibilityPercent;
    }

    /**
     * Opens or refreshes the fullscreen dialog. The content view is chosen for the current
     * orientation on every call. If the dialog is already showing, the show listener is invoked by
     * hand to wire the new view. The fullscreen event and callback fire only when not already
     * fullscreen and not during a rotation.
     */
    public void enterFullscreen() {
        try {

            // An unmuted autoplay ad fires an unmute event. Every other case just clears the muted
            // flag.
            if (adData.getAdType().equals(NtvAdData.NtvAdType.IN_FEED_AUTO_PLAY_VIDEO) && !muted) {
                trackerManager.fireContentEvent("unmute");

            } else
                muted = false;

            // Focus is requested only when playback is meant to continue. A paused ad gets focus
            // later, from playAd.
            if (!paused) {
                requestAudioFocus();
            }

            int currentorientaion = getContext().getResources().getConfiguration().orientation;

            if (currentorientaion == Configuration.ORIENTATION_LANDSCAPE) {
                fullscreenDialog.setContentView(VideoManager.fullscreenVideo.getLandscapeLayout(getContext()));
            } else {
                fullscreenDialog.setContentView(VideoManager.fullscreenVideo.getPortraitLayout(getContext()));
            }

            if (!fullscreenDialog.isShowing()) {
                fullscreenDialog.show();
            } else
                showListener.onShow(fullscreenDialog);

            // Applied after show so the dialog window is stretched to match_parent.
            setFullScreenLayout(fullscreenDialog);


            if (!fullscreen && !configChanging) {
                trackerManager.fireContentEvent("fullscreen");
                adView.onEnterFullscreen();
            }

            //hide ad detail controls after some time

            hideControlsDelayed();
        } catch (Exception e) {
            LOGGER.errorWithThrowable(e.getMessage(), e);
        }
    }

    public boolean isTrackingStarted() {
        return trackingStarted;
    }

    public boolean isAdClicked() {
        return adClicked;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Judged from the system music stream volume, not from the muted flag or the player's own
     * volume.
     */
    public boolean isVolumeMuted() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Reports playWhenReady, the intent to play, which stays true while buffering. It is false
     * when there is no player.
     */
    boolean isPlaying() {

        try {
            if (player != null)
                return player.getPlayWhenReady();
        } catch (Exception e) {
            LOGGER.errorWithThrowable(e.getMessage(), e);
        }

        return false;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isShouldPlay() {
        return shouldPlay;
    }


    public boolean isCompleted() {
        return completed;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isStarted() {
        return started;
    }
    /**
     * Measures whichever texture is on screen, fullscreen or inline. The comparison is strict:
     * with a threshold of 50, exactly 50% visible counts as not visible.
     */
    boolean isAdVisible() {

        if (adView == null || adView.getVideoTextureView() == null)
            return false;

        if (fullscreenDialog != null && fullscreenDialog.isShowing()) {
            return AppUtils.getInstance().getVisiblePercent(VideoManager.fullscreenVideo.getTextureView()) > visibilityPercent;
        } else {
            return AppUtils.getInstance().getVisiblePercent(adView.getVideoTextureView()) > visibilityPercent;
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * configChanging is raised around the re-entry so enterFullscreen does not count a rotation as
     * a new fullscreen event. The updater stays stopped until playAd or a seek runs it again.
     */
    void onConfigurationChanged(Configuration newConfig) {

        stopProgressUpdates();
        configChanging = true;
        // The dialog is rebuilt so createDialog picks the layout for the new orientation, then
        // shown again. When it is not showing, only the progress loop stops.
        if (fullscreenDialog.isShowing()) {
            fullscreenDialog.dismiss();
            createDialog();
            enterFullscreen();

        }
        configChanging = false;


    }
    /**
     * Handles the hardware keys forwarded by the dialog's key listener. Volume keys change the
     * stream volume and may fire mute or unmute events, back closes fullscreen, and other keys are
     * ignored.
     */
    public void handleVolumeKey(int keyCode) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                LOGGER.traceName("volume up from video state ");
                // The silence check runs before raising the volume, so unmute fires on the press
                // that lifts the stream off 0.
                if (trackerManager != null && isVolumeMuted() && adData.getImpressionUrls().contains("click")) {
                    trackerManager.fireContentEvent("unmute");
                    player.setVolume(1.0f);

                    adData.getViewUrls().remove("mute");
                }

                audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                LOGGER.traceName("volume down from video state ");

                // Lowering happens before the check, so mute fires on the press that brings the
                // stream to 0.
                audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);

                if (trackerManager != null && isVolumeMuted() && adData.getImpressionUrls().contains("click")) {
                    trackerManager.fireContentEvent("mute");
                    player.setVolume(0.0f);
                    // Starts the mute icon animation when the ad is an autoplay ad that has not
                    // finished.
                    updateControlsVisibility();

                    adData.getViewUrls().remove("unmute");
                }

                break;
            case KeyEvent.KEYCODE_BACK:
                if (fullscreenDialog != null) {
                    fullscreenDialog.dismiss();
                    trackerManager.fireContentEvent("exitFullscreen");
                    dialogCanceled();
                    fullscreen = false;
                }

                break;
        }

    }

    /**
     * Pauses playback and switches the UI to its paused layout. It saves the position, resets the
     * continuous play-time offset and fires incremental time on content. The pause event fires
     * even when no player is prepared yet.
     */
    void pauseAd() {
        try {

            getTrackerManager().fireContentEvent("pause");

            if (!prepared)
                return;

            if (adView != null) {

                if (!completed)
                    adView.getPlayButton().setVisibility(View.VISIBLE);

                adView.getCoverImage().setVisibility(View.VISIBLE);
            }


            // A finished ad resumes from 0. Otherwise a position of 0 keeps the earlier saved
            // value instead of overwriting it.
            if (completed) {
                setResumePosition(0);
            } else if ((int) player.getCurrentPosition() > 0) {
                setResumePosition((int) player.getCurrentPosition());
            }


            if (playButton != null) {
                playButton.setBackgroundResource(0);
                playButton.setImageResource(getResourceId("play", "drawable"));
            }

            // Resetting the start offset makes continuous trackers require uninterrupted play
            // again after this pause.
            contentStartOffset = 0;
            trackerManager.fireTimeOnContentTracking(getCurrentPosition(), VideoAdTrackerManager.NtvTimeOnContentValue.NtvTimeOnContentValueIncrement);
            LOGGER.traceName("Pausing");


            // Only an active player is paused and gives up focus. The progress loops are stopped
            // either way.
            if (isPlaying()) {
                player.setPlayWhenReady(false);
                adView.hideControls();
                abandonAudioFocus();
            }


            stopProgressUpdates();

            if (getContext() != null) {
                int currentorientaion = getContext().getResources().getConfiguration().orientation;

                if (currentorientaion == Configuration.ORIENTATION_LANDSCAPE && VideoManager.fullscreenVideo.getAuthorView() != null) {

                    setGradientBackground();

                    if (VideoManager.fullscreenVideo.getFooterView() != null)
                        VideoManager.fullscreenVideo.getFooterView().setVisibility(View.VISIBLE);

                    if (VideoManager.fullscreenVideo.getAuthorView() != null)
                        VideoManager.fullscreenVideo.getAuthorView().setVisibility(View.VISIBLE);


                    if (VideoManager.fullscreenVideo.getMinimizeButton() != null)
                        VideoManager.fullscreenVideo.getMinimizeButton().setVisibility(View.VISIBLE);

                    // Passing 0 as the anchor clears a rule, so these lines undo the top-left,
                    // single-line title placement that playAd applies. The title is centered above
                    // the preview text with up to four lines.
                    RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) VideoManager.fullscreenVideo.getTitleView().getLayoutParams());
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                    layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
                    layoutParams.addRule(RelativeLayout.ABOVE, VideoManager.fullscreenVideo.getPreviewTextView().getId());
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.setMargins(10, 50, 10, 10);


                    if (VideoManager.fullscreenVideo.getTitleView() != null) {
                        VideoManager.fullscreenVideo.getTitleView().setEllipsize(null);
                        VideoManager.fullscreenVideo.getTitleView().setMaxLines(4);
                        VideoManager.fullscreenVideo.getTitleView().setLayoutParams(layoutParams);
                    }

                    showFullscreenControls();
                } else if (currentorientaion == Configuration.ORIENTATION_PORTRAIT && VideoManager.fullscreenVideo.getFooterView() != null) {
                    VideoManager.fullscreenVideo.getFooterView().setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            LOGGER.errorWithThrowable(e.getMessage(), e);
        }

    }
    /**
     * Starts or resumes playback when the ad may play and a prepared, idle player exists. It sets
     * volume from audioAllowed and focus, fires the start or resume event, seeks to the saved
     * position, restarts both progress loops and switches the UI to its playing layout. Any
     * exception is logged and playback is left as it was.
     */
    public void playAd() {
        try {

            // Playback mode 1, or missing autoplay settings, keeps a finished ad in its end layout
            // outside fullscreen instead of replaying it.
            if (completed &&
                    (adData.getAutoPlaySettings() == null || adData.getAutoPlaySettings().getPlaybackMode() == 1) &&
                    !fullscreen) {
                adView.getPlayButton().setVisibility(View.GONE);

                //set the cover image
                adView.getCoverImage().setVisibility(View.VISIBLE);
                adView.getProgressBar().setVisibility(View.VISIBLE);

                return;
            }


            if (!shouldAutoPlay()) {
                return;
            }

            if (adView != null && adView.getCoverImage() != null)
                adView.getCoverImage().setVisibility(View.GONE);


            // An unprepared player returns here. onRenderedFirstFrame calls playAd again once a
            // frame is rendered and shouldPlay is set.
            if (!prepared) {
                LOGGER.warning("mediaplayer is not prepared.");
                return;
            }

            if (player.getPlayWhenReady()) {
                LOGGER.warning("mediaplayer is playing error.");
                return;
            }

            //is in feed? do not resume playback if completed
            if (completed &&
                    (adData.getAutoPlaySettings() == null || adData.getAutoPlaySettings().getPlaybackMode() == 1) &&
                    !fullscreen) {
                adView.getPlayButton().setVisibility(View.GONE);

                //set the cover image
                adView.getCoverImage().setVisibility(View.VISIBLE);
                adView.getProgressBar().setVisibility(View.VISIBLE);

                return;
            }


            // Before the first fullscreen show the video plays silently. Afterwards full volume is
            // set only when focus is granted; otherwise the player's volume is left as it was.
            if (!audioAllowed) {
                player.setVolume(0.0f);
            } else {
                //make sure audio focus changed
                boolean audioFocusChanged = requestAudioFocus();

                if (audioFocusChanged)
                    player.setVolume(1.0f);
            }


            if (!started) {
                started = true;
                trackerManager.fireContentEvent("videoStart");
            } else {
                trackerManager.fireContentEvent("resume");
            }

            if (playButton != null) {
                playButton.setBackgroundResource(0);
                playButton.setImageResource(getResourceId("pause", "drawable"));
            }

            adView.getProgressBar().setVisibility(View.GONE);
            adView.getPlayButton().setVisibility(View.GONE);
            adView.getLoadingImage().setVisibility(View.GONE);

            LOGGER.traceName("Seeking to position: " + getResumePositionInt());

            // Seeking before setPlayWhenReady makes playback start at the saved position rather
            // than where the player happened to be.
            player.seekTo(getResumePositionInt());

            LOGGER.traceName("Starting");
            player.setPlayWhenReady(true);

            adView.showControls();

            completed = false;

            // Stopping and then running the updater leaves exactly one 100 ms loop posted, because
            // each run reposts itself once.
            stopProgressUpdates();
            updateProgress();

            trackerManager.setContentTime(getCurrentPosition());
            // Progress trackers are loaded against the duration captured on the first frame,
            // before the 500 ms tracking loop starts reading them.
            trackerManager.loadProgressTrackers(getDuration());

            startProgressTracking();

            updateControlsVisibility();

            if (getContext() != null) {
                int currentorientaion = getContext().getResources().getConfiguration().orientation;

                if (currentorientaion == Configuration.ORIENTATION_LANDSCAPE && VideoManager.fullscreenVideo.getTitleView() != null) {

                    View contentHolder = (View) VideoManager.fullscreenVideo.getTitleView().getParent();

                    if (contentHolder != null) {
                        contentHolder.setBackground(null);
                    }

                    // The landscape playing layout pins a single ellipsized title to the top-left,
                    // left of the author view. Share and preview text are hidden, which is the
                    // signal toggleFullscreen reads to decide on its next tap to pause.
                    VideoManager.fullscreenVideo.getTextureView().setVisibility(View.VISIBLE);

                    RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) VideoManager.fullscreenVideo.getTitleView().getLayoutParams());

                    layoutParams.addRule(RelativeLayout.ABOVE, 0);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);

                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                    layoutParams.setMargins(12, 0, 12, 0);

                    layoutParams.addRule(RelativeLayout.LEFT_OF, VideoManager.fullscreenVideo.getAuthorView().getId());

                    if (VideoManager.fullscreenVideo.getTitleView() != null) {
                        VideoManager.fullscreenVideo.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
                        VideoManager.fullscreenVideo.getTitleView().setMaxLines(1);
                        VideoManager.fullscreenVideo.getTitleView().setLayoutParams(layoutParams);
                    }


                    if (VideoManager.fullscreenVideo.getFooterView() != null)
                        VideoManager.fullscreenVideo.getFooterView().setVisibility(View.VISIBLE);

                    showControls();

                    if (VideoManager.fullscreenVideo.getShareButton() != null)
                        VideoManager.fullscreenVideo.getShareButton().setVisibility(View.INVISIBLE);

                    if (VideoManager.fullscreenVideo.getPreviewTextView() != null)
                        VideoManager.fullscreenVideo.getPreviewTextView().setVisibility(View.INVISIBLE);

                } else if (currentorientaion == Configuration.ORIENTATION_PORTRAIT && VideoManager.fullscreenVideo.getFooterView() != null && !VideoManager.fullscreenVideo.getFooterView().isShown()) {
                    VideoManager.fullscreenVideo.getFooterView().setVisibility(View.VISIBLE);
                }


            }


            // The footer and landscape details hide again 5 s into playback unless the ad is
            // paused or finished by then.
            hideControlsDelayed();
        } catch (Exception e) {
            LOGGER.errorWithThrowable(e.getMessage(), e);
        }
    }
}
