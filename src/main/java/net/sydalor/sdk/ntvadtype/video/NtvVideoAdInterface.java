/*
 * View holder contract used by NtvVideoAdInjector and handed to VideoManager. The injector
 * null-checks most view getters, and a bound TextureView is what enables video setup; a null
 * formatDate result selects the yyyy-MM-dd fallback. The other methods let playback code pause,
 * resume, toggle controls, report a VideoPlaybackError and react to the video ending or going
 * fullscreen.
 */
package net.sydalor.sdk.ntvadtype.video;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Date;

import net.sydalor.sdk.ntvadtype.NtvBaseInterface;

public interface NtvVideoAdInterface extends NtvBaseInterface {

    void pausePlayback();

    ImageView getCoverImage();

    void showControls();

    ImageView getMuteButton();

    ImageView getLoadingImage();

    void hideControls();

    void resumePlayback();

    TextView getTitle();

    TextView getBody();

    ImageView getIcon();

    TextView getDate();

    String formatDate(Date date);

    TextView getSponsor();

    void setAdShown(boolean adShown);

    ImageView getAdChoicesIcon();

    TextureView getVideoTextureView();

    ProgressBar getProgressBar();

    void reportError(VideoPlaybackError videoPlaybackError);

    ImageView getPlayButton();

    View getOverlayView();

    void onVideoEnded();

    void onEnterFullscreen();
}
