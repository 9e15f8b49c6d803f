/*
 * Turns the direct children of a ViewGroup into a single-choice group. Each child gets a click
 * handler that selects it, or clears the selection when it is already selected, and then tells the
 * listener that the value changed. selectPosition stores the index and sets each child's selected
 * flag. It must run on the main thread.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import com.weldetra.android.prime.ui.InputViewController;
import com.weldetra.android.prime.utils.ThreadUtil;
import com.google.common.base.Preconditions;

public class SingleChildrenSelector {
  private final ViewGroup container;
  int selectedIndex = -1;
  int position = -1;
  InputViewController.OnValueChangeListener valueChangeListener;
  /**
   * Read once when the selector is built, so children added later get no click handler and fall
   * outside the range selectPosition accepts.
   */
  private final int childCount;

  private SingleChildrenSelector(final ViewGroup container) {
    this.container = Preconditions.checkNotNull(container);
    childCount = container.getChildCount();

    for (int i = 0; i < childCount; i++) {
      final int pos = i;
      container.getChildAt(pos).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // If user clicks on the selected item, unselect it.
          selectPosition(selectedIndex == pos ? -1 : pos, true);

          if (valueChangeListener != null) {
            valueChangeListener.onValueChanged(true);
          }
        }
      });
    }
  }

  public void selectPosition(int position, boolean notifyListener) {
    Preconditions.checkState(ThreadUtil.isMainThread());
    // -1 means no selection. With 3 children, -1 to 2 pass and 3 throws IllegalArgumentException.
    Preconditions.checkArgument(position < childCount && position >= -1);

    selectedIndex = position;
    this.position = position;

    for (int i = 0; i < childCount; i++) {
      container.getChildAt(i).setSelected(selectedIndex == i);
    }
  }

  public void setOnValueChangeListener(InputViewController.OnValueChangeListener valueChangeListener) {
    this.valueChangeListener = valueChangeListener;
  }

  public int getPosition() {
    return position;
  }

  public static SingleChildrenSelector create(ViewGroup container) {
    return new SingleChildrenSelector(container);
  }
}
