/*
 * Binds the activity's header field to the required title bar view during injection and sets it
 * back to null on reset, so the view can be released.
 */
package com.weldetra.android.kaylee.ui.signup;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class HealInfoCurrentActivity$$ViewInjector<T extends HealInfoCurrentActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.header = (SignUpHeader) finder.findRequiredView(source, R.id.title_bar, "field 'header'");
  }

  @Override public void reset(T target) {
    target.header = null;
  }
}
