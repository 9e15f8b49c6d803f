package com.weldetra.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.kaylee.ui.widget.HomeAdsPlayerView;
import com.weldetra.android.prime.ui.widget.BlurView;

/**
 * LinearLayout root holding two ConstraintLayouts, a SimpleDraweeView, a ProgressBar, two
 * BlurViews, a FrameLayout, an ImageView, a HomeAdsPlayerView and five text views.
 */
public final class CardDailyVideoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout tmiOverlay;

  @NonNull
  public final TextView btnWatchMore;

  @NonNull
  public final ConstraintLayout containerAuthor;

  @NonNull
  public final SimpleDraweeView imageAvatar;

  @NonNull
  public final TextView moreButton;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView textAuthor;

  @NonNull
  public final BlurView tmiCover;

  @NonNull
  public final BlurView videoBG;

  @NonNull
  public final FrameLayout videoCover;

  @NonNull
  public final ImageView videoThumbnail;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final HomeAdsPlayerView videoView;

  @NonNull
  public final TextView warningHint;

  /**
   * Fifteen arguments map to fields by position. Several share a type (two ConstraintLayouts, two
   * BlurViews, five TextViews), so swapping same-typed arguments compiles but binds the wrong
   * views.
   */
  public CardDailyVideoBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout tmiOverlay, @NonNull TextView btnWatchMore,
      @NonNull ConstraintLayout containerAuthor,
      @NonNull SimpleDraweeView imageAvatar, @NonNull TextView moreButton,
      @NonNull ProgressBar progressCircular, @NonNull TextView textAuthor,
      @NonNull BlurView tmiCover, @NonNull BlurView videoBG,
      @NonNull FrameLayout videoCover, @NonNull ImageView videoThumbnail,
      @NonNull TextView videoTitle, @NonNull HomeAdsPlayerView videoView,
      @NonNull TextView warningHint) {
    this.rootView = rootView;
    this.tmiOverlay = tmiOverlay;
    this.btnWatchMore = btnWatchMore;
    this.containerAuthor = containerAuthor;
    this.imageAvatar = imageAvatar;
    this.moreButton = moreButton;
    this.progressCircular = progressCircular;
    this.textAuthor = textAuthor;
    this.tmiCover = tmiCover;
    this.videoBG = videoBG;
    this.videoCover = videoCover;
    this.videoThumbnail = videoThumbnail;
    this.videoTitle = videoTitle;
    this.videoView = videoView;
    this.warningHint = warningHint;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
