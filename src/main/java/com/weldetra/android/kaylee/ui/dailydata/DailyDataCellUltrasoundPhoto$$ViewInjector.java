/*
 * Binds the ultrasound photo cell's views from the inflated row: a description, a pill button, a
 * sub-container holding the photo, and a share icon. The button and the share icon get debouncing
 * listeners that call onButtonClicked and onShareClicked on the cell, and the share listener also
 * passes the tapped view. reset nulls every field that inject sets.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.ui.widget.GLRaisedPillButton;
import com.weldetra.android.prime.R;

public class DailyDataCellUltrasoundPhoto$$ViewInjector<T extends DailyDataCellUltrasoundPhoto> implements ButterKnife.Injector<T> {


  /**
   * Inject views to target.
   */
  @Override public void inject(ButterKnife.Finder finder, final T holderId, Object source) {
    holderId.desc = (TextView) finder.findRequiredView(source, R.id.desc, "field 'desc'");

    View view;

    // The description names the field and its handler, so a missing button fails with a message
    // naming both.
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onButtonClicked'");
    holderId.button = (GLRaisedPillButton) view;
    view.setOnClickListener(new ButtonClickListener(holderId));

    // This lookup, the photo lookup and the share lookup use ids from the nurture R class, while
    // desc and button use the imported R.
    holderId.subContainer = (FrameLayout) finder.findRequiredView(source,
        com.weldetra.android.nurture.R.id.sub_container, "field 'subContainer'");
    holderId.imageView = (ImageView) finder.findRequiredView(source,
        com.weldetra.android.nurture.R.id.photo, "field 'imageView'");

    view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.share,
        "field 'shareImage' and method 'onShareClicked'");
    holderId.shareImage = (ImageView) view;
    view.setOnClickListener(new ShareClickListener(holderId));
  }

  /**
   * Drops every view reference, so the cell holds none after reset.
   */
  @Override public void reset(T holderId) {
    holderId.desc = null;
    holderId.button = null;
    holderId.subContainer = null;
    holderId.imageView = null;
    holderId.shareImage = null;
  }

  static final class ButtonClickListener extends DebouncingOnClickListener {
    final DailyDataCellUltrasoundPhoto photoCell;

    ButtonClickListener(DailyDataCellUltrasoundPhoto photoCell) {
      this.photoCell = photoCell;
    }

    @Override
    public void doClick(View view) {
      photoCell.onButtonClicked();
    }
  }

  /**
   * Debounces like the button listener, but passes the clicked view on to onShareClicked.
   */
  static final class ShareClickListener extends DebouncingOnClickListener {
    final DailyDataCellUltrasoundPhoto photoCell;

    ShareClickListener(DailyDataCellUltrasoundPhoto photoCell) {
      this.photoCell = photoCell;
    }

    @Override
    public void doClick(View view) {
      photoCell.onShareClicked(view);
    }
  }
}
