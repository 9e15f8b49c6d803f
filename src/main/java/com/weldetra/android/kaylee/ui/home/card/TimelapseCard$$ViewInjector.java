/*
 * Binds a TimelapseCard's views and click handlers from a source view, and clears those references
 * again. inject first lets the TitledCard binder bind the inherited views. It then looks up each
 * required id, stores the timelapse view and the two overlay frames in the card's fields, and
 * attaches debounced click listeners that call the card's handler methods. reset follows the same
 * order, calling the parent reset before nulling the card's own fields.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.ui.home.TimelapseView;
import com.weldetra.android.nurture.R;

public class TimelapseCard$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TimelapseCard target, Object source) {
    // Parent bindings run first, so the TitledCard fields are set before this card's own views are
    // looked up.
    TitledCard$$ViewInjector.inject(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from the source; the description string names
    // the field or method in that failure.
    view = finder.findRequiredView(source, R.id.timelapse_view, "field 'mTimelapseView'");
    target.mTimelapseView = (TimelapseView) view;
    view = finder.findRequiredView(source, R.id.demo_overlay, "field 'mDemoOverlayLayout' and method 'onClickDemoOverlay'");
    target.mDemoOverlayLayout = (FrameLayout) view;
    // DebouncingOnClickListener ignores a click that follows too closely after one it just
    // handled, so one tap does not run a handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClickDemoOverlay();
        }
      });
    view = finder.findRequiredView(source, R.id.demo_pause_overlay, "field 'mDemoPauseOverlayLayout' and method 'onClickDemoPauseOverlay'");
    target.mDemoPauseOverlayLayout = (FrameLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClickDemoPauseOverlay();
        }
      });
    // add_photo and the views after it are looked up only to attach listeners; the card keeps no
    // field for them.
    view = finder.findRequiredView(source, R.id.add_photo, "method 'onClickAddPhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClickAddPhoto();
        }
      });
    view = finder.findRequiredView(source, R.id.album, "method 'onClickAlbum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClickAlbum();
        }
      });
    view = finder.findRequiredView(source, R.id.start_demo, "method 'onClickStartDemoButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClickStartDemoButton();
        }
      });
    view = finder.findRequiredView(source, R.id.replay, "method 'onClickReplayButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClickReplayButton();
        }
      });
  }

  public static void reset(TimelapseCard target) {
    TitledCard$$ViewInjector.reset(target);

    // Only the three fields set in inject are cleared, because the click-only views were never
    // stored.
    target.mTimelapseView = null;
    target.mDemoOverlayLayout = null;
    target.mDemoPauseOverlayLayout = null;
  }
}
