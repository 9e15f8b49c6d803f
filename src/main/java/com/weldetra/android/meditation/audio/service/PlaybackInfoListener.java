package com.weldetra.android.meditation.audio.service;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

public abstract class PlaybackInfoListener {

  public abstract void onPlaybackStateChanged(PlaybackStateCompat state);

  public abstract void onMetadataChanged(MediaMetadataCompat metaData);

  /** A session played to its end; its metadata goes to onMetadataChanged. */
  public void onPlaybackCompleted(MediaMetadataCompat metaData) {
    onMetadataChanged(metaData);
  }
}
