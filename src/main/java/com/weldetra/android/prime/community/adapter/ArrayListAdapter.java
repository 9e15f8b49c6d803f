/*
 * List adapter over an in-memory ArrayList whose rows are inflated from a fixed set of layouts.
 * Mutations take the lock and then notify observers. getView here only inflates or reuses a row
 * and leaves binding to subclasses.
 */
package com.weldetra.android.prime.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.nurture.R;

import java.util.ArrayList;

public class ArrayListAdapter<T> extends BaseAdapter {

  public final ArrayList<T> items = new ArrayList<>();

  public final Object lock = new Object();
  public final LayoutInflater inflater;
  public final int[] layoutIds;

  public ArrayListAdapter(FragmentActivity activity) {
    super();
    // Without explicit layouts, the single view type uses the community user item row.
    layoutIds = new int[] { R.layout.community_user_item };
    inflater = LayoutInflater.from(activity);
  }

  /**
   * Rows are inflated from the given layouts, one per view type.
   */
  public ArrayListAdapter(Context context, int... layoutIds) {
    super();
    this.layoutIds = layoutIds;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  @Override
  public final T getItem(int position) {
    return items.get(position);
  }

  /**
   * Removes the first equal item. Notification happens outside the lock, and it happens even when
   * nothing was removed.
   */
  public final void remove(T item) {
    synchronized (lock) {
      items.remove(item);
    }
    notifyDataSetChanged();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public final int getViewTypeCount() {
    return layoutIds.length;
  }

  @Override
  public int getItemViewType(int position) {
    // Always type 0, so only layoutIds[0] is inflated unless a subclass overrides this. An empty
    // layoutIds array makes that lookup throw.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView != null) {
      return convertView;
    }
    int type = getItemViewType(position);
    int layoutId = layoutIds[type];
    return inflater.inflate(layoutId, parent, false);
  }
}
