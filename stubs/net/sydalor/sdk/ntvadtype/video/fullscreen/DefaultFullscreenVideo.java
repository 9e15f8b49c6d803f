// Stand-in for the missing part of the Nativo ad SDK (net.sydalor.sdk.ntvadtype.video.fullscreen.DefaultFullscreenVideo): the
// fullscreen video player used until the app registers its own. It has no layout resource
// (getLayoutResId is 0): bindViews builds its controls in code into the given container.
package net.sydalor.sdk.ntvadtype.video.fullscreen;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.TextureView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

public class DefaultFullscreenVideo implements NtvFullscreenVideoInterface {
  private FrameLayout root;
  private FrameLayout videoContainer;
  private TextureView videoTexture;
  private ProgressBar progressBar;
  private Button closeButton;
  private Button skipButton;
  private ImageButton muteButton;
  private ImageButton playButton;
  private ImageButton pauseButton;
  private TextView titleView;
  private TextView durationText;
  private TextView counterText;
  private TextView timerText;
  private TextView adInfoText;
  private SeekBar seekBar;
  private View decorView;
  private LinearLayout footer;
  private TextView authorView;
  private TextView previewTextView;
  private ImageButton minimizeButton;
  private ImageButton openLinkButton;
  private ImageButton shareButton;

  @Override public int getLayoutResId(Context context) {
    return 0;
  }

  @Override public int getBaseLayoutResId(Context context) {
    return 0;
  }

  @Override public void bindViews(View v) {
    Context context = v.getContext();
    root = new FrameLayout(context);
    videoContainer = new FrameLayout(context);
    videoTexture = new TextureView(context);
    videoContainer.addView(videoTexture, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
    root.addView(videoContainer, new FrameLayout.LayoutParams(-1, -1));
    progressBar = new ProgressBar(context);
    root.addView(progressBar, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));

    LinearLayout top = new LinearLayout(context);
    titleView = new TextView(context);
    adInfoText = new TextView(context);
    closeButton = new Button(context);
    closeButton.setText("\u2715");
    top.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1));
    top.addView(adInfoText);
    authorView = new TextView(context);
    minimizeButton = new ImageButton(context);
    minimizeButton.setImageResource(android.R.drawable.arrow_down_float);
    openLinkButton = new ImageButton(context);
    openLinkButton.setImageResource(android.R.drawable.ic_menu_view);
    shareButton = new ImageButton(context);
    shareButton.setImageResource(android.R.drawable.ic_menu_share);
    top.addView(authorView);
    top.addView(minimizeButton);
    top.addView(openLinkButton);
    top.addView(shareButton);
    top.addView(closeButton);
    root.addView(top, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));

    LinearLayout bottom = new LinearLayout(context);
    footer = bottom;
    previewTextView = new TextView(context);
    bottom.addView(previewTextView);
    playButton = new ImageButton(context);
    playButton.setImageResource(android.R.drawable.ic_media_play);
    pauseButton = new ImageButton(context);
    pauseButton.setImageResource(android.R.drawable.ic_media_pause);
    muteButton = new ImageButton(context);
    muteButton.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
    timerText = new TextView(context);
    seekBar = new SeekBar(context);
    durationText = new TextView(context);
    counterText = new TextView(context);
    skipButton = new Button(context);
    skipButton.setText("Skip");
    bottom.addView(playButton);
    bottom.addView(pauseButton);
    bottom.addView(timerText);
    bottom.addView(seekBar, new LinearLayout.LayoutParams(0, -2, 1));
    bottom.addView(durationText);
    bottom.addView(counterText);
    bottom.addView(muteButton);
    bottom.addView(skipButton);
    root.addView(bottom, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));

    if (v instanceof ViewGroup) {
      ((ViewGroup) v).addView(root, new ViewGroup.LayoutParams(-1, -1));
    }
  }

  @Override public View getAdContainerView() {
    return root;
  }

  @Override public Button getCloseButton() {
    return closeButton;
  }

  @Override public Button getSkipButton() {
    return skipButton;
  }

  @Override public FrameLayout getVideoContainer() {
    return videoContainer;
  }

  @Override public TextureView getVideoTexture() {
    return videoTexture;
  }

  @Override public ProgressBar getProgressBar() {
    return progressBar;
  }

  @Override public ImageButton getMuteButton() {
    return muteButton;
  }

  @Override public ImageButton getPlayButton() {
    return playButton;
  }

  @Override public ImageButton getPauseButton() {
    return pauseButton;
  }

  @Override public TextView getTitleView() {
    return titleView;
  }

  @Override public TextView getDurationText() {
    return durationText;
  }

  @Override public TextView getCounterText() {
    return counterText;
  }

  @Override public TextView getTimerText() {
    return timerText;
  }

  @Override public SeekBar getSeekBar() {
    return seekBar;
  }

  @Override public TextView getAdInfoText() {
    return adInfoText;
  }

  @Override public int getPortraitLayout(Context context) {
    return 0;
  }

  @Override public int getLandscapeLayout(Context context) {
    return 0;
  }

  @Override public void setDecorView(View decorView) {
    this.decorView = decorView;
  }

  @Override public TextureView getTextureView() {
    return videoTexture;
  }

  @Override public View getLoadingView() {
    return progressBar;
  }

  @Override public ImageButton getPlayPauseButton() {
    return playButton;
  }

  @Override public TextView getCurrentTimeText() {
    return timerText;
  }

  @Override public TextView getAuthorView() {
    return authorView;
  }

  @Override public TextView getPreviewTextView() {
    return previewTextView;
  }

  @Override public View getFooterView() {
    return footer;
  }

  @Override public View getMinimizeButton() {
    return minimizeButton;
  }

  @Override public View getOpenLinkButton() {
    return openLinkButton;
  }

  @Override public View getShareButton() {
    return shareButton;
  }
}
