/*
 * Binds the video_list_footer layout: a FrameLayout root with a TextView and a ProgressBar.
 * inflate creates the layout and passes its root to bind. bind needs both ids and throws
 * NullPointerException naming the first one absent. Neither view's visibility is touched here.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VideoListFooterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView noMoreVideosTextView;

  @NonNull
  public final ProgressBar progressBar;

  public VideoListFooterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView noMoreVideosTextView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.noMoreVideosTextView = noMoreVideosTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The false keeps the layout root as the returned view even when parent is given; parent then
    // only shapes the root's layout params.
    View root = inflater.inflate(R.layout.video_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListFooterBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // no_more_videos_text_view is tried first, so a footer lacking both views reports that id, not
    // progress_bar.
    missingId: {
      id = R.id.no_more_videos_text_view;
      TextView noMoreVideosTextView = ViewBindings.findChildViewById(rootView, id);
      if (noMoreVideosTextView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new VideoListFooterBinding((FrameLayout) rootView, noMoreVideosTextView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
