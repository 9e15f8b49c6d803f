/*
 * A RecyclerView that calls a LoadMoreListener whenever a child whose tag is the Integer 9999 is
 * attached.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GLLoadMoreRecyclerView extends RecyclerView {

  public GLLoadMoreRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private LoadMoreListener loadMoreListener;

  public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
    this.loadMoreListener = loadMoreListener;
  }

  @Override public final void onChildAttachedToWindow(final View child) {
    super.onChildAttachedToWindow(child);
    int tag;
    Object t = child.getTag();
    if (t != null) {
      // Any non-null tag is cast to Integer, so a child with a tag of another type throws
      // ClassCastException here.
      tag = (Integer) t;
      // The footer row is tagged 9999; its coming into view asks for the next page.
      if (tag == 9999 && loadMoreListener != null) {
        loadMoreListener.onLoadMore();
      }
    }
  }

  public interface LoadMoreListener {
    void onLoadMore();
  }
}
