/*
 * RecyclerView adapter whose subclasses supply rows through getItems(). refresh keeps the visible
 * rows, passes them through the filter hook and diffs them into the live items list with setItems.
 * Rows are matched by key through BaseAdapterItem.equals, and each bound row gets a single-click
 * listener that runs the item's action. View holders must extend the inner BaseViewHolder, because
 * onBindViewHolder casts to it.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.trion.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAnimatableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final ArrayList<BaseAdapterItem> items = new ArrayList<>();
  public BaseActivity activity;

  public BaseAnimatableAdapter(BaseActivity activity) {
    this.activity = activity;
  }
  public abstract List<BaseAdapterItem> getItems();

  public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemLayoutView) {
      super(itemLayoutView);
      // Binds the holder's annotated view fields from the item layout.
      ButterKnife.inject(this, itemLayoutView);
    }

    public void bind(final BaseAdapterItem item, int pos) {
      if (item.getAction() != null) {
        itemView.setOnClickListener(new OnSingleClickListener() {
          @Override
          public final void onSingleClick(View v) {
            item.getAction().run();
          }
        });
      } else {
        // Cleared when there is no action, because holders are reused and would otherwise keep an
        // earlier row's listener.
        itemView.setOnClickListener(null);
      }
    }

  }

  public final List<BaseAdapterItem> getVisibleItems() {
    ArrayList<BaseAdapterItem> visibleItems = new ArrayList<>();
    for (BaseAdapterItem item : getItems()) {
      if (item.isVisible()) {
        visibleItems.add(item);
      }
    }
    return filter(visibleItems);
  }

  /**
   * Hook for subclasses to drop or reorder visible rows; the default returns the list unchanged.
   */
  public List<BaseAdapterItem> filter(ArrayList<BaseAdapterItem> objects) {
    return objects;
  }

  public final void setItems(List<BaseAdapterItem> newItems) {
    // remove old items not in new list
    for (int i = 0; items.size() > i; i++) {
      if (newItems.indexOf(items.get(i)) == -1) {
        items.remove(i);
        notifyItemRemoved(i);
        i--;
      }
    }

    // add new items not in old list
    for (int i = 0; i < newItems.size(); i++) {
      BaseAdapterItem item = newItems.get(i);
      int oldIndex = items.indexOf(item);
      if (oldIndex == -1) { // not in old list
        // Slots before i already match newItems, so inserting at i keeps both lists in the same
        // order.
        items.add(i, item);
        notifyItemInserted(i);
      } else {
        // An item found further down moves up to i first, so nothing at i is overwritten.
        if (oldIndex > i) {
          items.add(i, items.remove(oldIndex));
          notifyItemMoved(oldIndex, i);
        }
        items.set(i, item);
        notifyItemChanged(i);
      }
    }
    // Also signals a full data change after the per-item notifications.
    notifyDataSetChanged();
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }

  @Override
  public final int getItemViewType(int position) {
    BaseAdapterItem item = items.get(position);
    return item.getViewType();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    BaseAdapterItem item = items.get(position);
    ((BaseViewHolder) holder).bind(item, position);
  }

  public void refresh() {
    setItems(getVisibleItems());
  }
}
