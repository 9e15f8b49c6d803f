package com.weldetra.android.kaylee.ui.dailydata;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter casts every holder it binds to this type.
 */
public abstract class DailyDataCellBase extends RecyclerView.ViewHolder {

  protected DailyDataCellBase() {
    super(null);
  }

}
