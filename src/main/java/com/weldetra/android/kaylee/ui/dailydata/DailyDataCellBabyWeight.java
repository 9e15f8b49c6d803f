/*
 * Baby-weight variant of the weight cell that supplies its own description string, the BABY_WEIGHT
 * data key and a 0.1 to 23.0 kg bound, and inherits everything else from DailyDataCellWeight.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;

import com.weldetra.android.nurture.R;

public class DailyDataCellBabyWeight extends DailyDataCellWeight {

  private static final float MIN_KG = 0.1f;
  private static final float MAX_KG = 23.0f;
  private static final DdConfMgr.DataKey DATA_KEY = DdConfMgr.DataKey.BABY_WEIGHT;

  public DailyDataCellBabyWeight(final View rootView, DailyCellContext context) {
    super(rootView, context);
  }

  @Override protected int getDescRes() {
    return R.string.dailydata_desc_baby_weight;
  }

  @Override protected DdConfMgr.DataKey getDataKey() {
    return DATA_KEY;
  }

  @Override protected float getMinKg() {
    return MIN_KG;
  }

  @Override protected float getMaxKg() {
    return MAX_KG;
  }
}
