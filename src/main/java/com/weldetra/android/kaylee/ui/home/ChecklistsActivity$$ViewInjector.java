package com.weldetra.android.kaylee.ui.home;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

/**
 * Binds toolbar, pager and tabs by id. reset clears all three fields.
 */
public class ChecklistsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.weldetra.android.kaylee.ui.home.ChecklistsActivity target, Object source) {
    target.toolbar = (android.support.v7.widget.Toolbar) finder.a(source, R.id.toolbar, "field 'toolbar'");
    target.viewPager = (android.support.v4.view.ViewPager) finder.a(source, R.id.pager, "field 'viewPager'");
    target.slidingTabs = (android.support.design.widget.TabLayout) finder.a(source, R.id.sliding_tabs, "field 'slidingTabs'");
  }

  public static void reset(com.weldetra.android.kaylee.ui.home.ChecklistsActivity target) {
    target.toolbar = null;
    target.viewPager = null;
    target.slidingTabs = null;
  }
}
