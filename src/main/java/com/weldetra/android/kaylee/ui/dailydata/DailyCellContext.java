package com.weldetra.android.kaylee.ui.dailydata;

import com.weldetra.android.trion.base.BaseActivity;

/**
 * Hosts of BaseDailyDataFragment must extend this. getData() is called on every bind.
 */
public abstract class DailyCellContext extends BaseActivity {

  public abstract Object getData();
}
