/*
 * Attaches the checklist screen's toolbar, pager and tab strip views, found by resource id, to the
 * matching fields of the target activity, and clears those fields again on reset.
 */
package com.weldetra.android.kaylee.ui.home;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class ChecklistsActivity$$ViewInjector<T extends com.weldetra.android.kaylee.ui.home.ChecklistsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.toolbar = (androidx.appcompat.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.viewPager = (androidx.viewpager.widget.ViewPager) finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.slidingTabs = (com.google.android.material.tabs.TabLayout) finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
  }

  /**
   * Nulls the three view fields so the activity holds no view references after reset.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.viewPager = null;
    target.slidingTabs = null;
  }
}
