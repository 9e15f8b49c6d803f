/*
 * Makes a container's children act as exclusive choices. Clicking child i selects it, marks only
 * that child as selected, and then calls the listener with onValueChanged(true). The child count
 * is fixed at construction, so children added later get no click listener and are outside select's
 * loop.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.weldetra.android.prime.ui.InputViewController;
import com.google.common.base.Preconditions;

/**
 * Wraps the container to make the children behave like a switch toggle.
 */
public class ChildrenToggle {
  public final ViewGroup container;
  public final int childCount;

  /**
   * -1 only until the constructor selects index 0; after that it is always a valid index.
   */
  public int selectedIndex = -1;
  public InputViewController.OnValueChangeListener listener;

  public ChildrenToggle(ViewGroup container) {
    this.container = Preconditions.checkNotNull(container);
    this.childCount = container.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = Preconditions.checkNotNull(container.getChildAt(i));
      final int index = i;
      child.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Notifies after the state is updated, even when the child was already selected; calls
          // to select from code don't notify.
          select(index);
          if (listener != null) {
            listener.onValueChanged(true);
          }
        }
      });
    }
    // Initialize the toggle.
    select(0);
  }

  public final void select(int index) {
    // Must run on the main thread, including the constructor's call; otherwise it throws
    // IllegalStateException.
    Preconditions.checkState(Looper.myLooper() == Looper.getMainLooper());
    // Out-of-range indexes throw IllegalArgumentException, so a container with no children fails
    // at the constructor's select(0).
    Preconditions.checkArgument(index < childCount && index >= 0);
    this.selectedIndex = index;
    for (int i = 0; i < childCount; i++) {
      View child = Preconditions.checkNotNull(container.getChildAt(i));
      child.setSelected(selectedIndex == i);
    }
  }
}
