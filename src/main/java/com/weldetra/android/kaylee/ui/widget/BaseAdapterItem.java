/*
 * Abstract row for BaseAnimatableAdapter that supplies a view type, a key, an optional click
 * action and visibility. Equality compares only getKey(), which lets the adapter's setItems match
 * old and new rows through indexOf.
 */
package com.weldetra.android.kaylee.ui.widget;

import com.weldetra.android.kaylee.ui.me.SettingDataAdapter;

public abstract class BaseAdapterItem<T> {
  public abstract int getViewType();
  public abstract String getKey();
  public abstract Runnable getAction();
  public abstract boolean isVisible();

  public boolean isNotSwitchType() {
    return !(this instanceof SettingDataAdapter.SwitchType);
  }

  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof BaseAdapterItem)) return false;
    BaseAdapterItem other = (BaseAdapterItem) obj;
    return this.getKey().equals(other.getKey());
  }
}
