/*
 * A RecyclerView that swaps itself with a separate empty view depending on whether its adapter
 * holds any reminders. setAdapter moves one shared data observer from the old adapter to the new
 * one and fires it once. After that, every change notification reruns the same visibility check.
 * Only an AppointmentAdapter is inspected; with any other adapter, or with no empty view set,
 * visibilities are left as they are.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.android.kaylee.ui.alert.AppointmentAdapter;

public class ReminderRecycleView extends RecyclerView {


  public View emptyView;
  /**
   * Each callback first defers to the base implementation and then recomputes visibility, so
   * inserts, removals, moves and full refreshes are all handled alike.
   */
  public final AdapterDataObserver adapterObserver = new AdapterDataObserver() {
    @Override
    public void onChanged() {
      super.onChanged();
      updateEmptyState();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
      super.onItemRangeChanged(positionStart, itemCount);
      updateEmptyState();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
      super.onItemRangeChanged(positionStart, itemCount, payload);
      updateEmptyState();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
      super.onItemRangeInserted(positionStart, itemCount);
      updateEmptyState();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
      super.onItemRangeMoved(fromPosition, toPosition, itemCount);
      updateEmptyState();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
      super.onItemRangeRemoved(positionStart, itemCount);
      updateEmptyState();
    }

    // Reads the size of allReminders rather than getItemCount. Zero shows the empty view and hides
    // this list with GONE, so the list gives up its layout space; anything else does the reverse.
    private void updateEmptyState() {
      ReminderRecycleView recyclerView = ReminderRecycleView.this;
      RecyclerView.Adapter adapter = recyclerView.getAdapter();
      if (adapter instanceof AppointmentAdapter
          && recyclerView.emptyView != null && adapter != null) {
        if (((AppointmentAdapter) adapter).allReminders.size() == 0) {
          recyclerView.emptyView.setVisibility(View.VISIBLE);
          recyclerView.setVisibility(View.GONE);
        } else {
          recyclerView.emptyView.setVisibility(View.GONE);
          recyclerView.setVisibility(View.VISIBLE);
        }
      }
    }
  };

  public ReminderRecycleView(Context context,
      @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public void setAdapter(Adapter adapter) {
    final Adapter oldAdapter = getAdapter();
    super.setAdapter(adapter);
    if (oldAdapter != null) {
      oldAdapter.unregisterAdapterDataObserver(adapterObserver);
    }
    if (adapter != null) {
      adapter.registerAdapterDataObserver(adapterObserver);
    }
    // Syncs visibility right away for the new adapter, since no notification arrives until its
    // data changes; with a null adapter the check does nothing.
    adapterObserver.onChanged();
  }

  /**
   * Only stores the view; visibility is not updated until the next adapter change or setAdapter
   * call.
   */
  public void setEmptyView(View emptyView) {
    this.emptyView = emptyView;
  }
}
