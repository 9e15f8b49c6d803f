package com.weldetra.android.prime.community.ui.utils;

/**
 * A list item that can be swiped aside to show its delete action; the swiped state lives here so
 * a recycled row can restore it.
 */
public class SwipableItem<T> {
  private final T data;
  private boolean swiped;

  public SwipableItem(T data) {
    this.data = data;
  }

  public T getData() {
    return data;
  }

  public boolean isSwiped() {
    return swiped;
  }

  public void setSwiped(boolean swiped) {
    this.swiped = swiped;
  }
}
