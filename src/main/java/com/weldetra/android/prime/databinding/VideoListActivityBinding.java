package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the video list screen's views. channelName and vAiutilsTitleBarText are both TextViews
 * bound by position. Nothing is added to the container FrameLayout here.
 */
public final class VideoListActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView vAiutilsTitleBarText;

  public VideoListActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView channelName, @NonNull FrameLayout container, @NonNull Toolbar toolbar,
      @NonNull TextView vAiutilsTitleBarText) {
    this.rootView = rootView;
    this.channelName = channelName;
    this.container = container;
    this.toolbar = toolbar;
    this.vAiutilsTitleBarText = vAiutilsTitleBarText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
