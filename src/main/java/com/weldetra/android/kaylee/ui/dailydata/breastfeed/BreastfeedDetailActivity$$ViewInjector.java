/*
 * Binds the breastfeed detail screen's widget fields to the views found under the given source and
 * attaches click handlers that forward to the activity's handler methods. The
 * DebouncingOnClickListener base class filters out rapid repeated clicks before calling each
 * handler. Each required view is located by id, cast to its field type, and, where a handler
 * exists, wired to it. reset nulls the same fields so the activity holds no view references
 * afterwards.
 */
package com.weldetra.android.kaylee.ui.dailydata.breastfeed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.ui.widget.BreastfeedSideSelector;
import com.weldetra.android.kaylee.ui.widget.GLRaisedPillButton;
import com.weldetra.android.nurture.R;

public class BreastfeedDetailActivity$$ViewInjector<T extends BreastfeedDetailActivity> implements
    ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method that needed it in that failure message.
    view = (View) finder.findRequiredView(source, R.id.btn_time, "field 'startTimeButton' and method 'onStartTimeButtonClick'");
    target.startTimeButton = (GLRaisedPillButton) finder.castView(view, R.id.btn_time, "field 'startTimeButton'");
    // The listener captures the final target, so clicks reach the activity instance that was
    // injected, not whatever instance is current later.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartTimeButtonClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.desc_quantity, "field 'quantityText'");
    target.quantityText = (TextView) finder.castView(view, R.id.desc_quantity, "field 'quantityText'");
    view = (View) finder.findRequiredView(source, R.id.btn_quantity, "field 'quantityButton' and method 'onQuantityButtonClick'");
    target.quantityButton = (GLRaisedPillButton) finder.castView(view, R.id.btn_quantity, "field 'quantityButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQuantityButtonClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.side, "field 'sideSelector' and method 'onSideClick'");
    target.sideSelector = (BreastfeedSideSelector) finder.castView(view, R.id.side, "field 'sideSelector'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSideClick();
      }
    });
    // The save control is a plain FrameLayout, so its click is the only thing that makes it act as
    // a button.
    view = (View) finder.findRequiredView(source, R.id.bottom_btn, "field 'saveButton' and method 'onSaveButtonClick'");
    target.saveButton = (FrameLayout) finder.castView(view, R.id.bottom_btn, "field 'saveButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveButtonClick();
      }
    });
  }

  @Override
  public void reset(T target) {
    // Clearing the fields after views are torn down stops stale views from being touched through
    // them.
    target.startTimeButton = null;
    target.quantityText = null;
    target.quantityButton = null;
    target.sideSelector = null;
    target.saveButton = null;
  }
}
