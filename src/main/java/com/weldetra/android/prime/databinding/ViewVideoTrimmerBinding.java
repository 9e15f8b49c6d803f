/*
 * Looks up the fifteen required child views of the trimmer layout by id under a RelativeLayout
 * root and keeps them as final fields. Screen code then reaches the player, both timelines, the
 * range seek bar and the tab buttons without repeated lookups. bind is the only way to build one,
 * because the constructor is private. It checks each id in a fixed order and throws at the first
 * absent view, so any binding that exists has every field set.
 */
package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;
import com.weldetra.android.video.videoeditor.trimmer.views.RangeSeekBarView;
import com.weldetra.android.video.videoeditor.trimmer.views.TimeLineView;

/**
 * Binding for the included R.layout.view_video_trimmer: the player, the trim and cover timelines,
 * the range seek bar and the trim/cover tab buttons of the trimmer screen.
 */
public final class ViewVideoTrimmerBinding implements ViewBinding {
  /**
   * The inflated layout's root itself; bind casts the passed view to this type, so it must be a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final VideoView mVideoView;

  @NonNull
  public final ImageView mPlayView;

  @NonNull
  public final ImageView coverImage;

  /**
   * The trim and cover timelines have distinct ids, so each field holds its own TimeLineView
   * instance.
   */
  @NonNull
  public final TimeLineView mTimeLineView;

  @NonNull
  public final TimeLineView mCoverTimeLineView;

  @NonNull
  public final RangeSeekBarView rangeSeekBar;

  @NonNull
  public final RelativeLayout trimControls;

  @NonNull
  public final LinearLayout sliceButton;

  @NonNull
  public final ImageView trimIcon;

  @NonNull
  public final TextView trimTitle;

  @NonNull
  public final TextView trimHint;

  @NonNull
  public final LinearLayout coverButton;

  @NonNull
  public final ImageView coverIcon;

  @NonNull
  public final TextView coverTitle;

  @NonNull
  public final TextView coverHint;

  /**
   * Private so instances come only from bind, which has already found every argument.
   */
  private ViewVideoTrimmerBinding(@NonNull RelativeLayout rootView, @NonNull VideoView mVideoView,
      @NonNull ImageView mPlayView, @NonNull ImageView coverImage,
      @NonNull TimeLineView mTimeLineView, @NonNull TimeLineView mCoverTimeLineView,
      @NonNull RangeSeekBarView rangeSeekBar, @NonNull RelativeLayout trimControls,
      @NonNull LinearLayout sliceButton, @NonNull ImageView trimIcon, @NonNull TextView trimTitle,
      @NonNull TextView trimHint, @NonNull LinearLayout coverButton, @NonNull ImageView coverIcon,
      @NonNull TextView coverTitle, @NonNull TextView coverHint) {
    this.rootView = rootView;
    this.mVideoView = mVideoView;
    this.mPlayView = mPlayView;
    this.coverImage = coverImage;
    this.mTimeLineView = mTimeLineView;
    this.mCoverTimeLineView = mCoverTimeLineView;
    this.rangeSeekBar = rangeSeekBar;
    this.trimControls = trimControls;
    this.sliceButton = sliceButton;
    this.trimIcon = trimIcon;
    this.trimTitle = trimTitle;
    this.trimHint = trimHint;
    this.coverButton = coverButton;
    this.coverIcon = coverIcon;
    this.coverTitle = coverTitle;
    this.coverHint = coverHint;
  }

  /**
   * The covariant return gives callers the RelativeLayout type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoTrimmerBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, on a jump to the error path, it names the view
    // that was not found.
    int id;
    // Lookups run in declaration order, and a break skips the constructor and lands on the throw
    // below. So when several views are missing, only the first one in this order is reported.
    missingId: {
      id = R.id.mVideoView;
      // findChildViewById searches the descendants of rootView, and its generic result is cast to
      // the variable's type. A view with the right id but the wrong class therefore fails here
      // with a ClassCastException rather than taking the null path.
      VideoView mVideoView = ViewBindings.findChildViewById(rootView, id);
      if (mVideoView == null) {
        break missingId;
      }

      id = R.id.mPlayView;
      ImageView mPlayView = ViewBindings.findChildViewById(rootView, id);
      if (mPlayView == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.mTimeLineView;
      TimeLineView mTimeLineView = ViewBindings.findChildViewById(rootView, id);
      if (mTimeLineView == null) {
        break missingId;
      }

      id = R.id.mCoverTimeLineView;
      TimeLineView mCoverTimeLineView = ViewBindings.findChildViewById(rootView, id);
      if (mCoverTimeLineView == null) {
        break missingId;
      }

      id = R.id.range_seek_bar;
      RangeSeekBarView rangeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekBar == null) {
        break missingId;
      }

      id = R.id.trim_controls;
      RelativeLayout trimControls = ViewBindings.findChildViewById(rootView, id);
      if (trimControls == null) {
        break missingId;
      }

      id = R.id.slice_button;
      LinearLayout sliceButton = ViewBindings.findChildViewById(rootView, id);
      if (sliceButton == null) {
        break missingId;
      }

      id = R.id.trim_icon;
      ImageView trimIcon = ViewBindings.findChildViewById(rootView, id);
      if (trimIcon == null) {
        break missingId;
      }

      id = R.id.trim_title;
      TextView trimTitle = ViewBindings.findChildViewById(rootView, id);
      if (trimTitle == null) {
        break missingId;
      }

      id = R.id.trim_hint;
      TextView trimHint = ViewBindings.findChildViewById(rootView, id);
      if (trimHint == null) {
        break missingId;
      }

      id = R.id.cover_button;
      LinearLayout coverButton = ViewBindings.findChildViewById(rootView, id);
      if (coverButton == null) {
        break missingId;
      }

      id = R.id.cover_icon;
      ImageView coverIcon = ViewBindings.findChildViewById(rootView, id);
      if (coverIcon == null) {
        break missingId;
      }

      id = R.id.cover_title;
      TextView coverTitle = ViewBindings.findChildViewById(rootView, id);
      if (coverTitle == null) {
        break missingId;
      }

      id = R.id.cover_hint;
      TextView coverHint = ViewBindings.findChildViewById(rootView, id);
      if (coverHint == null) {
        break missingId;
      }

      // This cast is checked at run time: a root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view error.
      return new ViewVideoTrimmerBinding((RelativeLayout) rootView, mVideoView, mPlayView,
          coverImage, mTimeLineView, mCoverTimeLineView, rangeSeekBar, trimControls, sliceButton,
          trimIcon, trimTitle, trimHint, coverButton, coverIcon, coverTitle, coverHint);
    }
    // Reached only by a break, so id holds the failed lookup. getResourceName gives the
    // package:type/name form, for example ending in id/trim_hint when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
