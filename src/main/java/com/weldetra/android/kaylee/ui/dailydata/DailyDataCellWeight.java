package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.ui.picker.WeightPicker;
import com.weldetra.android.kaylee.ui.widget.GLRaisedPillButton;
import com.weldetra.android.kaylee.utils.UnitUtil;
import com.weldetra.android.nurture.R;

/**
 * Row for body weight in kilograms. Any value below the minimum counts as empty.
 */
public class DailyDataCellWeight extends DailyDataCellBase {

  TextView desc;
  GLRaisedPillButton button;

  float val;

  public DailyDataCellWeight(final View itemView, final DailyCellContext context) {
    super(itemView, context);
    ButterKnife.inject(this, itemView);
    desc.setText(getDescRes());
  }

  /**
   * The key, description and kg range are overridable so a subclass can reuse this row.
   */
  protected DdConfMgr.DataKey getDataKey() {
    return DATA_KEY;
  }

  protected int getDescRes() {
    return R.string.dailydata_desc_weight;
  }

  protected float getMinKg() {
    return MIN_KG;
  }

  protected float getMaxKg() {
    return MAX_KG;
  }

  private static final DdConfMgr.DataKey DATA_KEY = DdConfMgr.DataKey.WEIGHT;

  /**
   * The default picker range is 22 to 250 kg.
   */
  private static final float MIN_KG = 22;
  private static final float MAX_KG = 250;

  public void onButtonClicked() {

    WeightPicker wp = WeightPicker.newInstance(context.getString(R.string.dailydata_btn_startover),
        getMinKg(), getMaxKg());
    // Seeds the picker only with a real weight. An empty row such as 0 or -1 leaves the picker at
    // its default.
    if (val >= getMinKg()) {
      wp.currentWeight = val;
    }

    wp.resultListener = new DailyDataCellWeight$1(this);

    wp.setInputListener(new DailyDataCellWeight$2(this));

    wp.show(getContext().getSupportFragmentManager(), "WeightPicker");
  }

  @Override
  public void setValue(Object newValue) {
    // Expects a Float. Null becomes 0, which shows as empty.
    val = (newValue == null) ? 0 : ((Float) newValue).floatValue();

    if (val < getMinKg()) {
      button.setText(R.string.dailydata_btn_empty);
      button.setSelected(false);
    } else {
      button.setText(UnitUtil.formatWeight(getContext(), val));
      button.setSelected(true);
    }
  }
}
