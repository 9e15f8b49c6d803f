/*
 * Callback pair for reporting whether a list was scrolled up or down.
 */
package com.weldetra.android.prime.community.ui;

public interface OnListScrollListener {
  void onScrollUp();

  void onScrollDown();
}
