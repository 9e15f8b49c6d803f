package com.weldetra.android.kaylee.ui.dailydata;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.ui.widget.HintSeekBar;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.widget.BooleanSelector;

public class DailyDataCellSmoke$$ViewInjector<T extends DailyDataCellSmoke> implements ButterKnife.Injector<T> {
  /**
   * Ids and field names differ here: subTitle comes from sub_title_text and seekBar from number,
   * so renaming a layout id means editing these lines.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.desc = (TextView) finder.a(R.id.desc, "field 'desc'", source);
    target.subTitle = (TextView) finder.a(R.id.sub_title_text, "field 'subTitle'", source);
    target.subContainer = (LinearLayout) finder.a(R.id.sub_container, "field 'subContainer'", source);
    target.booleanSelector = (BooleanSelector) finder.a(R.id.boolean_selector, "field 'booleanSelector'", source);
    target.seekBar = (HintSeekBar) finder.a(R.id.number, "field 'seekBar'", source);
  }

  /**
   * Nulls exactly the fields set in inject; keep both lists in step.
   */
  @Override public void reset(T target) {
    target.desc = null;
    target.subTitle = null;
    target.subContainer = null;
    target.booleanSelector = null;
    target.seekBar = null;
  }
}
