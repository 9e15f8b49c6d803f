/*
 * Activity contract through which daily-data cells get the shown date and read or store the value
 * of each data key.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.data.SimpleDate;

public abstract class DailyCellContext extends BaseActivity {

  public abstract SimpleDate getDate();

  public abstract Object getValue(DdConfMgr.DataKey key);

  public abstract void setValue(DdConfMgr.DataKey key, Object value);
}
