/*
 * Binds NotificationFragment's swipe-to-refresh container, list and empty view by id when its
 * layout is inflated, and nulls them again on reset. Each lookup is required, so a missing id or a
 * view of the wrong type fails at injection time.
 */
package com.weldetra.android.kaylee.ui.alert;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class NotificationFragment$$ViewInjector<T extends NotificationFragment> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.swipeRefreshLayout = (SwipeRefreshLayout)finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    target.recyclerView = (RecyclerView)finder.findRequiredView(source, R.id.notification_list, "field 'recyclerView'");
    target.emptyView = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  public void reset(T target) {
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
