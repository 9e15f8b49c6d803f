/*
 * Binds the unread count and title text views of a tab holder by resource id. reset sets both
 * fields back to null.
 */
package com.weldetra.android.kaylee.ui.alert;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class AlertHome$TabHolder$$ViewInjector<T extends AlertHome.TabHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.unread_count, "field 'unreadCount'");
    // A view with this id that is not a TextView fails the cast with a ClassCastException.
    target.unreadCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tab_title, "field 'title'");
    target.title = (TextView) view;
  }

  @Override public void reset(T target) {
    target.unreadCount = null;
    target.title = null;
  }
}
