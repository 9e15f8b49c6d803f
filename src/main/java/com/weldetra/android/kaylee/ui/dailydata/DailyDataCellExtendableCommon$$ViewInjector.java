/*
 * Binds the five views a DailyDataCellExtendableCommon cell uses into its package-private fields,
 * looking each up by id in the source view, and clears them again in reset. Each lookup goes
 * through findRequiredView, so a missing id fails at inject time with the quoted field name in the
 * message instead of leaving a null field.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.ui.widget.BooleanSelector;

public class DailyDataCellExtendableCommon$$ViewInjector<T extends com.weldetra.android.kaylee.ui.dailydata.DailyDataCellExtendableCommon> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.desc = (TextView) finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.subTitle = (TextView) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.sub_title_text, "field 'subTitle'");
    target.subContainer = (LinearLayout) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.sub_container, "field 'subContainer'");
    target.booleanSelector = (BooleanSelector) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.boolean_selector, "field 'booleanSelector'");
    target.buttons = (ViewGroup) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.buttons, "field 'buttons'");
  }

  /**
   * Nulls every field inject set, so the cell stops holding the views after unbinding.
   */
  @Override public void reset(T target) {
    target.desc = null;
    target.subTitle = null;
    target.subContainer = null;
    target.booleanSelector = null;
    target.buttons = null;
  }
}
