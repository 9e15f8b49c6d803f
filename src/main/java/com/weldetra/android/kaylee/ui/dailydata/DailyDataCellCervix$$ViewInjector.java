/*
 * Assigns the cervix cell's description text and pill button, and nulls them on reset.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.ui.widget.GLRaisedPillButton;
import com.weldetra.android.nurture.R;

public class DailyDataCellCervix$$ViewInjector<T extends com.weldetra.android.kaylee.ui.dailydata.DailyDataCellCervix> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.desc = (TextView) finder.findRequiredView(source, R.id.desc, "field 'desc'");
    // The button id is read from com.facebook.R, so the cell layout's button must carry that id.
    target.button = (GLRaisedPillButton) finder.findRequiredView(source, com.facebook.R.id.button, "field 'button'");
  }

  @Override 
  public void reset(T target) {
    target.desc = null;
    target.button = null;
  }
}
