/*
 * Shows and edits a body weight in kilograms for a daily-data row. setValue records the number in
 * val and treats anything below getMinKg as empty. onButtonClicked opens a WeightPicker bounded by
 * getMinKg and getMaxKg; its result and start-over listeners both call setValue and then write val
 * to the context under getDataKey. The key, description and bounds come from overridable methods,
 * so a subclass can reuse this flow.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.ui.picker.WeightPicker;
import com.weldetra.android.kaylee.ui.picker.base.FloatPickerInputResultListener;
import com.weldetra.android.kaylee.ui.widget.GLRaisedPillButton;
import com.weldetra.android.kaylee.utils.UnitUtil;
import com.weldetra.android.nurture.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class DailyDataCellWeight extends DailyDataCellBase {

  TextView desc;
  GLRaisedPillButton button;

  /**
   * Last value shown; values below the minimum, such as 0 or -1, stand for no entry.
   */
  float val;

  public DailyDataCellWeight(final View itemView, final DailyCellContext context) {
    super(itemView, context);
    ButterKnife.inject(this, itemView);
    desc.setText(getDescRes());
  }

  /**
   * These hooks supply the key, label and bounds; the constructor calls getDescRes before any
   * subclass fields are set.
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

  private static final float MIN_KG = 22;
  private static final float MAX_KG = 250;

  public void onButtonClicked() {

    WeightPicker wp = WeightPicker.newInstance(context.getString(R.string.dailydata_btn_startover),
        getMinKg(), getMaxKg());
    // Only a real weight seeds the picker; otherwise currentWeight is left unset here.
    if (val >= getMinKg()) {
      wp.currentWeight = val;
    }

    wp.resultListener = new WeightResultListener(this);

    wp.setInputListener(new StartOverListener(this));

    wp.show(getContext().getSupportFragmentManager(), "WeightPicker");
  }

  @Override
  public void setValue(Object newValue) {
    // Null becomes 0, which is below 22, so the button reads empty, while 60.5 is formatted by
    // UnitUtil; a non-null value must be a Float.
    val = (newValue == null) ? 0 : ((Float) newValue).floatValue();

    if (val < getMinKg()) {
      button.setText(R.string.dailydata_btn_empty);
      button.setSelected(false);
    } else {
      button.setText(UnitUtil.formatWeight(getContext(), val));
      button.setSelected(true);
    }
  }

  static class WeightResultListener implements FloatPickerInputResultListener {
    final DailyDataCellWeight weightCell;

    WeightResultListener(DailyDataCellWeight weightCell) {
      this.weightCell = weightCell;
    }

    @Override
    public void onFloatResult(float result) {
      weightCell.setValue(result);
      // Writes val rather than result, after setValue has copied result into it.
      weightCell.context.setValue(weightCell.getDataKey(), weightCell.val);
    }
  }

  static class StartOverListener implements Function0<Unit> {
    final DailyDataCellWeight weightCell;

    StartOverListener(DailyDataCellWeight weightCell) {
      this.weightCell = weightCell;
    }

    @Override
    public Unit invoke() {
      // a value below the minimum shows the cell as empty
      weightCell.setValue(-1.0F);
      // Stores -1 rather than null, so a later load through setValue also shows the cell as empty.
      weightCell.context.setValue(weightCell.getDataKey(), weightCell.val);
      return Unit.INSTANCE;
    }
  }
}
