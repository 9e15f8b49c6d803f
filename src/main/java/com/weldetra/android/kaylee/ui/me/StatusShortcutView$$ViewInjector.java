/*
 * ButterKnife binder for StatusShortcutView: inject looks up the four child views by id in source
 * and assigns them to the target's fields, failing if any is absent, and reset clears them.
 */
package com.weldetra.android.kaylee.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class StatusShortcutView$$ViewInjector<T extends StatusShortcutView> implements ButterKnife.Injector<T> {
 @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.body, "field 'body'");
    target.body = view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.current, "field 'current'");
    target.current = view;
    view = finder.findRequiredView(source, R.id.yes_selector, "field 'selector'");
    target.selector = view;
  }

 /**
  * After this, setSelected and setTitle cannot work until inject runs again.
  */
 @Override public void reset(T target) {
    target.body = null;
    target.title = null;
    target.current = null;
    target.selector = null;
  }
}
