/*
 * Listens to one ListView's scroll events and reads the top offset of its first visible child;
 * both scroll callbacks leave every field as it was.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.widget.AbsListView;
import android.widget.ListView;

public class AbsListViewScrollUpDownDetector implements ListView.OnScrollListener {

  public final ListView listView;

  public int previousFirstVisibleItem;
  public int previousTop;

  public AbsListViewScrollUpDownDetector(ListView listView) {
    this.listView = listView;
  }

  /**
   * Returns 0 when there is no list or it has no child at position 0, so callers get a number even
   * for an empty list.
   */
  public final int getFirstChildTop() {
    return listView != null && listView.getChildAt(0) != null ?
        listView.getChildAt(0).getTop() : 0;
  }

  @Override
  public final void onScrollStateChanged(
      AbsListView view, int scrollState) {
    // ignore
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
  }
}
