/*
 * Declares the views and layout resources that a fullscreen video ad screen supplies: close, skip,
 * mute, play and pause controls, progress and seek bars, timing and text fields, footer actions,
 * and separate portrait and landscape layout ids. Apart from setDecorView, which takes a View,
 * every method is declared to return either a layout id or a view.
 */
package net.sydalor.sdk.ntvadtype.video.fullscreen;

import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import net.sydalor.sdk.ntvadtype.NtvBaseInterface;

public interface NtvFullscreenVideoInterface extends NtvBaseInterface {
    /**
     * Redeclared from NtvBaseInterface; getBaseLayoutResId is a separate layout id.
     */
    @Override
    int getLayoutResId(Context context);

    int getBaseLayoutResId(Context context);

    Button getCloseButton();

    Button getSkipButton();

    FrameLayout getVideoContainer();

    TextureView getVideoTexture();

    ProgressBar getProgressBar();

    ImageButton getMuteButton();
    ImageButton getPlayButton();
    ImageButton getPauseButton();

    TextView getTitleView();

    TextView getDurationText();

    TextView getCounterText();

    TextView getTimerText();

    SeekBar getSeekBar();

    TextView getAdInfoText();

    int getPortraitLayout(Context context);

    int getLandscapeLayout(Context context);

    void setDecorView(View decorView);

    TextureView getTextureView();

    View getLoadingView();

    ImageButton getPlayPauseButton();

    TextView getCurrentTimeText();

    TextView getAuthorView();

    TextView getPreviewTextView();

    View getFooterView();

    View getMinimizeButton();

    View getOpenLinkButton();

    View getShareButton();
}
