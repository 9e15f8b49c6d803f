/*
 * Assigns the five views of DailyDataCellCm (desc, sub title, sub container, boolean selector and
 * the buttons group) from their ids, and nulls them on reset.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.widget.BooleanSelector;

public class DailyDataCellCm$$ViewInjector<T extends com.weldetra.android.kaylee.ui.dailydata.DailyDataCellCm> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.desc = (TextView) finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.subTitle = (TextView) finder.findRequiredView(source, R.id.sub_title_text, "field 'subTitle'");
    target.subContainer = (LinearLayout) finder.findRequiredView(source, R.id.sub_container, "field 'subContainer'");
    target.booleanSelector = (BooleanSelector) finder.findRequiredView(source, R.id.boolean_selector, "field 'booleanSelector'");
    // buttons is typed only as a ViewGroup, so any group layout with the buttons id fits.
    target.buttons = (ViewGroup) finder.findRequiredView(source, R.id.buttons, "field 'buttons'");
  }

  /**
   * Nulling the fields lets the cell drop its view references.
   */
  @Override 
  public void reset(T target) {
    target.desc = null;
    target.subTitle = null;
    target.subContainer = null;
    target.booleanSelector = null;
    target.buttons = null;
  }
}
