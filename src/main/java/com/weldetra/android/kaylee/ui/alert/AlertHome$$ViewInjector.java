/*
 * Binds three views of an AlertHome to its fields. inject looks each view up by resource id in the
 * given source and casts it to the field's type. reset clears the same three fields so the views
 * are no longer referenced.
 */
package com.weldetra.android.kaylee.ui.alert;

import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.ui.widget.SlidingTabLayout;

public class AlertHome$$ViewInjector<T extends com.weldetra.android.kaylee.ui.alert.AlertHome> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name goes into the error raised when this required view is missing.
    view = finder.findRequiredView(source, R.id.genius_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.genius_tabs, "field 'tabLayout'");
    target.tabLayout = (SlidingTabLayout) view;
    view = finder.findRequiredView(source, R.id.genius_tool_bar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  @Override public void reset(T target) {
    target.viewPager = null;
    target.tabLayout = null;
    target.toolbar = null;
  }
}
