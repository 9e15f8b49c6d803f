package net.sydalor.sdk.ntvadtype.video.fullscreen;

import android.content.Context;
import android.view.TextureView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import net.sydalor.sdk.ntvadtype.NtvBaseInterface;

/**
 * Views a fullscreen video player binds its controls to. getLayoutResId overrides the base
 * contract, and getBaseLayoutResId supplies a second, base layout.
 */
public interface NtvFullscreenVideoInterface extends NtvBaseInterface {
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
}
