/*
 * Binds the Home screen's four layout views onto the activity's fields with ButterKnife. inject
 * looks up each view by id in the given source and fails when one is absent. reset clears the same
 * four fields, so the activity stops holding the views.
 */
package com.weldetra.android.kaylee.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class HomeActivity$$ViewInjector<T extends HomeActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // castView checks the found view against the field's type, and the quoted text names the field
    // in any failure message.
    target.bottomBar = (BottomNavigationView) finder.castView((View) finder.findRequiredView(source, R.id.bottomBar, "field 'bottomBar'"), R.id.bottomBar, "field 'bottomBar'");
    target.tipContainer = (View) finder.findRequiredView(source, R.id.tip_container, "field 'tipContainer'");
    target.tipText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tip_text, "field 'tipText'"), R.id.tip_text, "field 'tipText'");
    target.homeFragmentsContainer = (View) finder.findRequiredView(source, R.id.homeFragmentsContainer, "field 'homeFragmentsContainer'");
  }

  @Override public void reset(T target) {
    target.bottomBar = null;
    target.tipContainer = null;
    target.tipText = null;
    target.homeFragmentsContainer = null;
  }
}
