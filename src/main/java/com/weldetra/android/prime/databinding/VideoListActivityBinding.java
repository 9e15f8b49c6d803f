/*
 * Binds the video_list_activity layout: a ConstraintLayout root holding two TextViews, a
 * FrameLayout container, an androidx Toolbar and an ImageView. The one-argument inflate forwards
 * with no parent. The three-argument inflate builds the layout and hands its root to bind, which
 * resolves five ids in order and fails on the first absent one.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;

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

  @NonNull
  public final ImageView buttonPostVideo;

  /**
   * channelName and vAiutilsTitleBarText are both TextViews, told apart only by position: bind
   * passes channelName second and vAiutilsTitleBarText fifth.
   */
  public VideoListActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView channelName, @NonNull FrameLayout container, @NonNull Toolbar toolbar,
      @NonNull TextView vAiutilsTitleBarText,
      @NonNull ImageView buttonPostVideo) {
    this.rootView = rootView;
    this.channelName = channelName;
    this.container = container;
    this.toolbar = toolbar;
    this.vAiutilsTitleBarText = vAiutilsTitleBarText;
    this.buttonPostVideo = buttonPostVideo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With parent null, the root's layout params come from no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_list_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListActivityBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Example: if toolbar is absent, channelName and container have already been found, the block
    // breaks with id equal to R.id.toolbar, and the message names it.
    missingId: {
      id = R.id.channelName;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.v_aiutils_title_bar_text;
      TextView vAiutilsTitleBarText = ViewBindings.findChildViewById(rootView, id);
      if (vAiutilsTitleBarText == null) {
        break missingId;
      }

      id = R.id.button_post_video;
      // buttonPostVideo is checked only after the four lookups before it have succeeded.
      ImageView buttonPostVideo = ViewBindings.findChildViewById(rootView, id);
      if (buttonPostVideo == null) {
        break missingId;
      }
      // The cast to ConstraintLayout comes only after all lookups, so another root type gives
      // ClassCastException.
      return new VideoListActivityBinding((ConstraintLayout) rootView, channelName, container,
          toolbar, vAiutilsTitleBarText,
          buttonPostVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
