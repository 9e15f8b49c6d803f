/*
 * Binds three views of a DaysFragment by resource id through a ButterKnife finder, and clears them
 * again. inject uses findRequiredView, whose description string names the field in the error if a
 * view is absent; reset nulls the same three fields.
 */
package com.weldetra.android.kaylee.ui.home;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class DaysFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.weldetra.android.kaylee.ui.home.DaysFragment target, Object source) {
    target.daysPager = (ViewPager) finder.findRequiredView(source, R.id.pager, "field 'daysPager'");
    target.opPadView = (TrackPadFrameLayout) finder.findRequiredView(source, R.id.op_pad, "field 'opPadView'");
    target.shadow = finder.findRequiredView(source, R.id.shadow, "field 'shadow'");
  }

  /**
   * Drops the view references so a fragment whose view is destroyed does not keep the old
   * hierarchy reachable.
   */
  public static void reset(com.weldetra.android.kaylee.ui.home.DaysFragment target) {
    target.daysPager = null;
    target.opPadView = null;
    target.shadow = null;
  }
}
