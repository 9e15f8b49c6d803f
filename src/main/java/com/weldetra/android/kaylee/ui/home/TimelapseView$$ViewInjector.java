/*
 * Binds the views of a TimelapseView after its layout is inflated. inject looks up each view by
 * id, casts it into the matching field of the target, and attaches click listeners to the play and
 * share buttons. reset nulls the same fields so the target no longer holds them.
 */
package com.weldetra.android.kaylee.ui.home;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.layer.atlas.R;

public class TimelapseView$$ViewInjector {
  /**
   * Each lookup is required, so the layout must contain every id used here; the description string
   * is what the finder reports when one is missing. The listeners capture target, so clicks reach
   * whichever view was passed in.
   */
  public static void inject(ButterKnife.Finder finder, final TimelapseView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time, "field 'mTimeView'");
    target.mTimeView = (TextView) view;
    view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.caption, "field 'mCaptionView'");
    target.mCaptionView = (TextView) view;
    view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.play, "field 'mPlayView' and method 'onClickPlayView'");
    target.mPlayView = (ImageView) view;
    // Taps pass through ButterKnife's debouncing listener before they reach onPlayClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onPlayClick();
        }
      });
    view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.large_image, "field 'mImageView'");
    target.mImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.screen, "field 'mScreenView'");
    target.mScreenView = view;
    view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.share, "field 'mShareView' and method 'onClickShare'");
    target.mShareView = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onShareClick();
        }
      });
    view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.frame, "field 'mFrame'");
    target.mFrameView = view;
  }

  /**
   * Clears exactly the eight fields that inject assigns; the click listeners already set on the
   * views stay in place.
   */
  public static void reset(TimelapseView target) {
    target.mTimeView = null;
    target.mCaptionView = null;
    target.mPlayView = null;
    target.mImageView = null;
    target.mScreenView = null;
    target.mRecyclerView = null;
    target.mShareView = null;
    target.mFrameView = null;
  }
}
