/*
 * Binds the due-date question's yes and no buttons to the fragment's fields by resource id, and
 * nulls both fields in reset.
 */
package com.weldetra.android.kaylee.ui.signup;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class AskIfKnowDueDateFragment$$ViewInjector<T extends AskIfKnowDueDateFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.yesButton = finder.findRequiredView(source, R.id.buttonYes, "field 'yesButton'");
    target.noButton = finder.findRequiredView(source, R.id.buttonNo, "field 'noButton'");
  }

  @Override public void reset(T target) {
    target.yesButton = null;
    target.noButton = null;
  }
}
