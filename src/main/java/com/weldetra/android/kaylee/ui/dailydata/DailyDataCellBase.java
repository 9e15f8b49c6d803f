package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter casts every holder it binds to this type.
 */
public abstract class DailyDataCellBase extends RecyclerView.ViewHolder {

  protected DailyDataCellBase() {
    super(null);
  }

  public DailyCellContext context;
  public DdConfMgr.DataKey dataKey;

  public DailyDataCellBase(View itemView, DailyCellContext context) {
    super(itemView);
    this.context = context;
  }

  public DailyCellContext getContext() {
    return context;
  }

  /** Shows the stored value of this cell's key; called on every bind. */
  public void setValue(Object value) {
  }

  /** Sets up the cell's labels from its data key; called on every bind, before setValue. */
  public void loadConfFromDataKey(DdConfMgr.DataKey dataKey) {
  }

}
