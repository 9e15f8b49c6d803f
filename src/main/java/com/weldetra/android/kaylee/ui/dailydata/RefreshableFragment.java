package com.weldetra.android.kaylee.ui.dailydata;

import com.weldetra.android.trion.base.BaseFragment;

/**
 * Abstract base over BaseFragment for pages that redraw from their host's values.
 */
public abstract class RefreshableFragment extends BaseFragment {
  /** Redraws the page from the host's current values. */
  public abstract void refresh();
}
