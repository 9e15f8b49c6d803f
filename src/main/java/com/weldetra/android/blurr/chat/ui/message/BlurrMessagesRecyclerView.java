/*
 * A RecyclerView that installs its own vertical layout manager and BlurrMessagesAdapter through
 * bindAdapter and refuses the standard setAdapter.
 */
package com.weldetra.android.blurr.chat.ui.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class BlurrMessagesRecyclerView extends RecyclerView {

  public BlurrMessagesAdapter adapter;
  public LinearLayoutManager layoutManager;

  public BlurrMessagesRecyclerView(Context context,
                                   AttributeSet attributeSet) {
    super(context, attributeSet, 0);
  }

  public final void bindAdapter(BlurrMessagesAdapter adapter) {
    layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    // stackFromEnd lays rows out from the bottom, so a short conversation sits against the lower
    // edge.
    layoutManager.setStackFromEnd(true);
    setLayoutManager(layoutManager);

    this.adapter = adapter;
    // The adapter needs this back reference to size image rows.
    adapter.recyclerView = this;
    adapter.appendListener = new BlurrMessagesAdapter.OnMessageAppendListener() {
    };
    // super.setAdapter is called directly because the overridden setAdapter always throws.
    super.setAdapter(adapter);
  }

  @Override public final void onVisibilityChanged(View changedView,
                                                  int visibility) {
    super.onVisibilityChanged(changedView, visibility);
  }

  public View getFooterView() {
    return null;
  }

  @Override public void setAdapter(Adapter adapter) {
    throw new RuntimeException("BlurrMessagesRecyclerView sets its own Adapter");
  }
}
