/*
 * Binds the clinic search field and the result list of SelectClinicActivity from its content view,
 * and reset nulls the same two fields; findRequiredView fails if either id is missing.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class SelectClinicActivity$$ViewInjector<T extends SelectClinicActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.inputView = (AutoCompleteTextView) finder.findRequiredView(source, R.id.input, "field 'inputView'");
    target.listView = (ListView) finder.findRequiredView(source, R.id.list, "field 'listView'");
  }

  @Override public void reset(T target) {
    target.inputView = null;
    target.listView = null;
  }
}
