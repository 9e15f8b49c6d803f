/*
 * Binds the weight cell's description and pill button, and sends debounced button taps to
 * onButtonClicked; reset clears both references.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.ui.widget.GLRaisedPillButton;
import com.weldetra.android.prime.R;

public class DailyDataCellWeight$$ViewInjector<T extends DailyDataCellWeight> implements ButterKnife.Injector<T> {


  /**
   * Inject views to target.
   */
  @Override public void inject(ButterKnife.Finder finder, final T holderId, Object source) {
    holderId.desc = (TextView) finder.findRequiredView(source, R.id.desc, "field 'desc'");

    View view;

    // The description names the field and its handler, so a missing button view fails with a
    // message naming both.
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onButtonClicked'");
    holderId.button = (GLRaisedPillButton) view;
    view.setOnClickListener(new ButtonClickListener(holderId));
  }

  @Override public void reset(T holderId) {
    holderId.desc = null;
    holderId.button = null;
  }

  /**
   * Keeps the cell it was built for; each tap calls that cell's onButtonClicked once
   * DebouncingOnClickListener has filtered out rapid repeats.
   */
  static final class ButtonClickListener extends DebouncingOnClickListener {
    final DailyDataCellWeight weightCell;

    ButtonClickListener(DailyDataCellWeight weightCell) {
      this.weightCell = weightCell;
    }

    @Override
    public void doClick(View view) {
      weightCell.onButtonClicked();
    }
  }
}
