package com.weldetra.android.kaylee.ui.home;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

/**
 * Binds toolbar, pager and tabs by id. reset clears all three fields.
 */
public class ChecklistsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.weldetra.android.kaylee.ui.home.ChecklistsActivity target, Object source) {
    target.toolbar = (androidx.appcompat.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.viewPager = (androidx.viewpager.widget.ViewPager) finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.slidingTabs = (com.google.android.material.tabs.TabLayout) finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
  }

  public static void reset(com.weldetra.android.kaylee.ui.home.ChecklistsActivity target) {
    target.toolbar = null;
    target.viewPager = null;
    target.slidingTabs = null;
  }
}
