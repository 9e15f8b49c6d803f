package com.weldetra.android.kaylee.ui.signup;

import android.view.View;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

/**
 * Wires the back_action and next_action click handlers. reset is empty because no fields are
 * bound.
 */
public class HealInfoPastActivity$$ViewInjector<T extends HealInfoPastActivity> implements ButterKnife.Injector<T> {
  @Override public void reset(T target) {
  }

  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view1 = finder.findRequiredView(source, R.id.back_action, "method 'backHome'");
    view1.setOnClickListener(new HealInfoPastActivity$$ViewInjector$1(target));
    View view2 = finder.findRequiredView(source, R.id.next_action, "method 'nextTapped'");
    view2.setOnClickListener(new HealInfoPastActivity$$ViewInjector$2(target));
  }
}
