// Stand-in for the Dailymotion Android player SDK (com.dailymotion.android.player.sdk.PlayerWebView). The real
// view runs Dailymotion's web player; here no page is loaded. The view keeps the player's state
// (video, position, playing) and answers load / play / pause / seek with the events the web player
// would send, posted to the main thread: load() gives PlaybackReadyEvent (then PlayEvent when
// playWhenReady), "play" gives PlayEvent, "pause" PauseEvent. d(...) and e(...) are
// queueCommand(...) and seek(...) under the short names some callers use.
package com.dailymotion.android.player.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.dailymotion.android.player.sdk.events.PauseEvent;
import com.dailymotion.android.player.sdk.events.PlayEvent;
import com.dailymotion.android.player.sdk.events.PlaybackReadyEvent;
import com.dailymotion.android.player.sdk.events.PlayerEvent;

import java.util.HashMap;
import java.util.Map;

public class PlayerWebView extends WebView {

  public interface EventListener {
    void onEvent(PlayerEvent event);
  }

  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final Map<String, String> options = new HashMap<>();
  private EventListener eventListener;
  private boolean playWhenReady = true;
  private boolean fullscreenButton;
  private boolean playing;
  private String videoId;
  private double position;
  private double duration;

  public PlayerWebView(Context context) {
    super(context);
  }

  public PlayerWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void initialize(String baseUrl, Map<String, String> queryParameters,
      Map<String, String> httpHeaders) {
    options.putAll(queryParameters);
  }

  public void setEventListener(EventListener listener) {
    this.eventListener = listener;
  }

  public boolean getPlayWhenReady() {
    return playWhenReady;
  }

  public void setPlayWhenReady(boolean playWhenReady) {
    this.playWhenReady = playWhenReady;
  }

  public void setFullscreenButton(boolean fullscreen) {
    this.fullscreenButton = fullscreen;
  }

  public String getVideoId() {
    return videoId;
  }

  public double getPosition() {
    return position;
  }

  public double getDuration() {
    return duration;
  }

  public void load(Map<String, ?> params) {
    Object video = params.get("video");
    videoId = video == null ? null : video.toString();
    position = 0;
    playing = false;
    send(new PlaybackReadyEvent());
    if (playWhenReady) {
      queueCommand("play");
    }
  }

  public void seek(double time) {
    position = time;
  }

  public void queueCommand(String command, Object... params) {
    if ("play".equals(command) && !playing) {
      playing = true;
      send(new PlayEvent());
    } else if ("pause".equals(command) && playing) {
      playing = false;
      send(new PauseEvent());
    }
  }

  public void d(String command) {
    queueCommand(command);
  }

  public void e(double time) {
    seek(time);
  }

  private void send(final PlayerEvent event) {
    mainHandler.post(new Runnable() {
      @Override public void run() {
        if (eventListener != null) eventListener.onEvent(event);
      }
    });
  }
}
