/*
 * Wraps a list of data items for a RecyclerView, with fixed header views before them and fixed
 * footer views after them, so adapter positions run headers, then items, then footers. The
 * ViewDelegate creates, types and binds the item views. Headers and footers show their own views
 * and are never bound. Negative view types encode which header or footer a position holds, and
 * onCreateViewHolder uses them to find the view.
 */
package com.weldetra.android.prime.ui.widget;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.weldetra.android.prime.utils.Identifiable;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * It is a wrapper, in which one can decide headers and footers.
 * ViewDelegate typically handles UI creation and binding
 * <p/>
 */
public class HeaderRecyclerViewAdapter<T extends Identifiable>
  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private final ArrayList<T> items = new ArrayList<>();

  private final Object lock = new Object();

  private final List<View> headerViews = new ArrayList<>();
  private final List<View> footerViews = new ArrayList<>();

  private final ViewDelegate<T> delegate;

  public interface ViewDelegate<T extends Identifiable> {
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    public void bindViewHolder(RecyclerView.ViewHolder holder, T item, int position);

    public int getViewType(T item);
  }

  /**
   * Holds a fixed header or footer view.
   * FixedViewHolder implementation doesn't allow recycling
   */
  public static class FixedViewHolder extends RecyclerView.ViewHolder {
    public FixedViewHolder(View view) {
      super(view);
      // Each header or footer is a single fixed view instance, so its holder is kept out of the
      // recycle pool.
      setIsRecyclable(false);
    }
  }

  public HeaderRecyclerViewAdapter(ViewDelegate<T> delegate) {
    this.delegate = delegate;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Delegate view types must be zero or more, because negative types are taken by headers and
    // footers.
    if (viewType >= 0) {
      return delegate.createViewHolder(parent, viewType);
    }

    // headers use -1, -2, ...; footers count up from Integer.MIN_VALUE
    if (viewType > -1073741824) {
      // Type -1 gives header 0 and -3 gives header 2. Lower types fall through to footers, where
      // Integer.MIN_VALUE + 1 gives footer 1.
      return new FixedViewHolder(headerViews.get(-viewType - 1));
    }

    return new FixedViewHolder(footerViews.get(viewType - Integer.MIN_VALUE));
  }


  public T getItem(int position) {
    int i = position - getHeaderCount();
    // Header positions return null.
    if (i < 0) {
      return null;
    } else {
      return items.get(position - getHeaderCount());
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    int offset = getHeaderCount();
    if (position < offset || position >= offset + items.size()) {
      // don't need binding for header and footer
      return;
    }
    final int i = position - offset;
    // The delegate gets the index within the data, not the adapter position.
    delegate.bindViewHolder(holder, items.get(i), i);
  }

  @Override
  public int getItemCount() {
    return getFooterCount() + getHeaderCount() + items.size();
  }

  public int getDataCount() {
    return items.size();
  }

  @Override
  public final int getItemViewType(int position) {
    int headLen = getHeaderCount();
    if (position < headLen) {
      // header
      return -position - 1;
    }

    if (position < items.size() + headLen) {
      // in between
      return delegate.getViewType(items.get(position - headLen));
    }

    // With 2 headers and 3 items, position 6 is footer 1 and gets type Integer.MIN_VALUE + 1.
    if (position < getItemCount()) {
      // footer
      return Integer.MIN_VALUE + position - headLen - items.size();
    }

    return super.getItemViewType(position);
  }

  public void addHeader(View v) {
    Preconditions.checkNotNull(v);
    synchronized (lock) {
      headerViews.add(v);
      // The new header is the last header, so it is reported at the header count minus one, which
      // shifts every later row down.
      notifyItemInserted(getHeaderCount() - 1);
    }
  }

  public void addFooter(View v) {
    Preconditions.checkNotNull(v);

    synchronized (lock) {
      footerViews.add(v);
      notifyItemInserted(getItemCount() - 1);
    }
  }

  public int getHeaderCount() {
    return headerViews.size();
  }

  public int getFooterCount() {
    return footerViews.size();
  }

  public T getLastItem() {
    return items.get(items.size() - 1);
  }

  public void setItems(List<T> items) {
    synchronized (lock) {
      int size = this.items.size();
      this.items.clear();
      if (size > 0) {
        // The old rows are reported as removed, then the new list is copied in and a full rebind
        // is requested.
        notifyItemRangeRemoved(0, size);
      }
      this.items.addAll(items);
      notifyDataSetChanged();
    }
  }


  private int appendItems(List<T> newItems) {
    synchronized (lock) {
      items.addAll(newItems);
    }
    notifyDataSetChanged();
    return newItems.size();
  }

  /**
   * Returns number of items added.
   */
  public int addNewItems(List<T> items) {
    // Add only fresh items, excluding existing ones
    List<Long> allIds = new ArrayList<>();
    // Only ids already in the adapter are checked, so an id repeated within the incoming list is
    // added each time.
    for (int i = 0; i < this.items.size(); i++) {
      allIds.add(this.items.get(i).getId());
    }

    List<T> newOnly = new ArrayList<>();
    for (T t : items) {
      if (!allIds.contains(t.getId())) {
        newOnly.add(t);
      }
    }
    return appendItems(newOnly);
  }
}
