// Stand-in for com.mobeta.android.dslv.DragSortListView (bauerca/drag-sort-listview, served by no
// registry): a plain ListView that keeps the drop listener. Rows are not dragged here; a drop is
// reported through drop(from, to), as the library does when a dragged row is released.
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DragSortListView extends ListView {

  public interface DropListener {
    void drop(int from, int to);
  }

  private DropListener dropListener;

  public DragSortListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setDropListener(DropListener listener) {
    dropListener = listener;
  }

  /**
   * Reports a row moved from one data position to another to the drop listener.
   */
  public void drop(int from, int to) {
    if (dropListener != null) {
      dropListener.drop(from, to);
    }
  }
}
