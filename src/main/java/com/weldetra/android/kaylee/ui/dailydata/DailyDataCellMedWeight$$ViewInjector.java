/*
 * Binds the description text and pill button of DailyDataCellMedWeight and sends clicks on the
 * button to its onButtonClicked. The click listener extends DebouncingOnClickListener, so rapid
 * repeat taps are dropped. reset clears both fields, while the listener stays attached to the
 * view.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.ui.widget.GLRaisedPillButton;
import com.weldetra.android.prime.R;

public class DailyDataCellMedWeight$$ViewInjector<T extends com.weldetra.android.kaylee.ui.dailydata.DailyDataCellMedWeight> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.desc = (TextView) finder.findRequiredView(source, R.id.desc, "field 'desc'");
    View view;
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onButtonClicked'");
    target.button = (GLRaisedPillButton) view;

    view.setOnClickListener(new ButtonClickListener(target));
  }

  @Override public void reset(T target) {
    target.desc = null;
    target.button = null;
  }

  /**
   * Keeps the cell and forwards each click that passes the debounce to onButtonClicked.
   */
  static final class ButtonClickListener extends DebouncingOnClickListener {
    final com.weldetra.android.kaylee.ui.dailydata.DailyDataCellMedWeight target;

    ButtonClickListener(DailyDataCellMedWeight target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onButtonClicked();
    }
  }
}
